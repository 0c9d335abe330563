/*
 * Binds scan results into expandable rows. Each row shows the app icon and name, a count of
 * flagged permissions and a checkbox mirroring the result's cancelled flag. A nested list shows
 * the distinct permission names in sorted order. Tapping a row flips the result's finished flag,
 * turns the arrow and rebinds that position, which shows or hides the sublist. Checkbox taps go
 * with the holder's position to the ClickListener from the owning activity; the adapter itself
 * never sets cancelled.
 */
package com.zalvivia.formobile.permissionscanner;

import anim.ViewAnimations;

import apps.AppInfo;
import apps.PermissionThreat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import scan.PermissionScanResult;

public class PermissionThreatListAdapter extends RecyclerView.Adapter<PermissionThreatListAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, so flag changes made here or by the activity are visible to
     * both.
     */
    private List<PermissionScanResult> mData;
    private LayoutInflater mInflater;
    private ClickListener mClickListener;
    private Context mContext;

    public PermissionThreatListAdapter(Context context, List<PermissionScanResult> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_threats, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PermissionScanResult scanResult = mData.get(position);
        AppInfo appInfo = scanResult.packageInfo;
        // This is the context passed to the constructor, used for loading the icon.
        Context c = mInflater.getContext();
        holder.ivIcon.setImageDrawable(appInfo.loadIcon(c));
        holder.tvName.setText(appInfo.appName);

        List<PermissionThreat> threats = scanResult.threats;
        List<PermissionThreat> uniqueThreats = new ArrayList<>();
        // Names seen so far; contains compares by equals, so duplicates are detected by name, not
        // by object.
        List contained = new ArrayList();

        // List each permission name only once
        for (PermissionThreat p : threats) {
            // For threats named a, b, a this keeps the first a and b and skips the second a.
            if (contained.contains(p.name)) continue;
            contained.add(p.name);
            uniqueThreats.add(p);
        }

        Collections.sort(uniqueThreats, PermissionThreatListAdapter::compareByPermissionName);

        // Counts the full list, duplicates included, so in the a, b, a example the row says 3
        // while the sublist shows 2.
        holder.tvThreat.setText(mContext.getString(R.string.number_of_threats, threats.size()));

        // Restores the tick from the model on recycled rows; setChecked does not fire the click
        // listener.
        holder.checkBox.setChecked(scanResult.cancelled);

        // A fresh nested adapter is built on every bind from the deduplicated, sorted list.
        PermissionListAdapter permissionListAdapter = new PermissionListAdapter(mInflater.getContext(), uniqueThreats);
        holder.list.setAdapter(permissionListAdapter);
        // finished serves as the expanded flag; rebinding after a tap applies the new visibility.
        holder.sublistPermissions.setVisibility(scanResult.finished ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(
                view -> toggleSublist(scanResult, holder, position, view));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Flips the flag first, then turns the arrow to 0 degrees when expanding and 180 when
     * collapsing. notifyItemChanged makes onBindViewHolder rebind the row.
     */
    private void toggleSublist(PermissionScanResult result, ViewHolder holder, int position, View view) {
        result.finished = !result.finished;
        if (result.finished)
            ViewAnimations.rotate(holder.ivArrow, 0, 200, false);
        else
            ViewAnimations.rotate(holder.ivArrow, 180, 200, false);
        notifyItemChanged(position);
    }

    public PermissionScanResult getItem(int id) {
        return mData.get(id);
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * String.compareTo orders by character code, so uppercase names sort before lowercase ones.
     */
    public static int compareByPermissionName(PermissionThreat one, PermissionThreat other) {
        return one.name.compareTo(other.name);
    }

    /**
     * Raw-typed adapter; onBindViewHolder casts to its own nested ViewHolder, which
     * onCreateViewHolder always creates.
     */
    public static class PermissionListAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public List<PermissionThreat> items;

        public PermissionListAdapter(Context context, List<PermissionThreat> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder permissionHolder = (ViewHolder) holder;
            PermissionThreat threat = this.items.get(position);
            permissionHolder.tvLabel.setText(threat.name);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_permissions, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds only the label that shows one permission name.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvLabel;

            public ViewHolder(View itemView) {
                super(itemView);
                this.tvLabel = itemView.findViewById(R.id.tv_label);
            }
        }
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Non-static inner class so onClick can reach the adapter's mClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * This field shadows RecyclerView.ViewHolder's own itemView; both refer to the same view
         * after the constructor.
         */
        public View itemView;
        public ImageView ivArrow;
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvThreat;
        public CheckBox checkBox;
        public LinearLayout sublistPermissions;
        public RecyclerView list;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.ivIcon = itemView.findViewById(R.id.iv_icon);
            this.ivArrow = itemView.findViewById(R.id.iv_arrow);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvThreat = itemView.findViewById(R.id.tv_number_of_threats);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            this.sublistPermissions = itemView.findViewById(R.id.sublist_permissions);
            this.list = itemView.findViewById(R.id.list_permissions);
            // Each row's nested list gets its layout manager once here, not on every bind.
            this.list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            // Only the checkbox gets this listener; row taps are handled by the listener set in
            // onBindViewHolder.
            this.checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, checkbox taps still toggle the box but nothing records it in
            // the model.
            if (mClickListener != null)
                mClickListener.onItemClick(view,
                        getAdapterPosition());
        }
    }
}
