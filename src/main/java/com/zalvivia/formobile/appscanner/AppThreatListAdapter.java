/*
 * RecyclerView adapter for AppThreat entries. Each row shows the app icon, the app name, the
 * threat description and a checkbox that mirrors threat.checked. It keeps the caller's list rather
 * than a copy, and it reports a tap on a whole row to a single ItemClickListener with the row's
 * position; the listener decides what to toggle.
 */
package com.zalvivia.formobile.appscanner;

import apps.AppInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import java.util.List;

import threats.AppThreat;

public class AppThreatListAdapter extends RecyclerView.Adapter<AppThreatListAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvThreat;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.icon);
            tvName = itemView.findViewById(R.id.app_name);
            tvThreat = itemView.findViewById(R.id.tv_threat);
            checkBox = itemView.findViewById(R.id.checkbox);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the row is reported with its current adapter position; with no
            // listener set, nothing happens.
            if (mClickListener != null) mClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    private List<AppThreat> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public AppThreatListAdapter(Context context, List<AppThreat> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Indexes the same list the caller passed in, so the returned object is the caller's own.
     */
    public AppThreat getItem(int id) {
        return mData.get(id);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_threat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The context is the one passed to the constructor, taken back from the inflater.
        Context context = mInflater.getContext();
        AppThreat threat = mData.get(position);
        AppInfo info = threat.app;
        // The icon is loaded again on every bind, on the UI thread.
        holder.ivIcon.setImageDrawable(info.loadIcon(context));
        holder.tvName.setText(info.appName);
        holder.tvThreat.setText(threat.description);
        // Set from the model on each bind, so a recycled row does not keep the previous row's
        // check.
        holder.checkBox.setChecked(threat.checked);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
