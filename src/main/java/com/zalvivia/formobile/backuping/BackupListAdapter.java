/*
 * Feeds a list of AppInfo rows to a RecyclerView, binding each row's icon, name and date into the
 * item_backup_list views held by ViewHolder. setData swaps in a new list and redraws every row.
 * getItem lets the owner map a position back to its AppInfo. Row taps are forwarded with their
 * adapter position to the listener set through setClickListener.
 */
package com.zalvivia.formobile.backuping;

import apps.AppInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for backup list
 */
public class BackupListAdapter extends RecyclerView.Adapter<BackupListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 and nothing binds until setData is called.
     */
    private List<AppInfo> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // the inflater is taken from the given context
    public BackupListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Positions index straight into the list, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public AppInfo getItem(int id) {
        return mData.get(id);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppInfo appInfo = mData.get(position);
        Context context = mInflater.getContext();

        holder.ivIcon.setImageDrawable(appInfo.loadIcon(context));
        holder.tvName.setText(appInfo.appName);
        holder.tvDate.setText(appInfo.getDate());

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_backup_list, parent, false);
        return new ViewHolder(view);
    }

    // setup click listener
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setData(List<AppInfo> data) {
        // The list is held by reference, not copied, and notifyDataSetChanged rebinds all visible
        // rows since no finer change is known.
        this.mData = data;
        notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivIcon;
        public TextView tvName, tvDate;
        public ImageView ivMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.appIcon);
            tvName = itemView.findViewById(R.id.appName);
            tvDate = itemView.findViewById(R.id.appDate);
            ivMenu = itemView.findViewById(R.id.menu);

            // Setup on click listener
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set; getAdapterPosition reports the row's
            // position in the current data rather than the one it was bound with.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }
}
