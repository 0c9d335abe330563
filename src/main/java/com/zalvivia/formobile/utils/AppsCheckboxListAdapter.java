package com.zalvivia.formobile.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.AppItem;

import com.zalvivia.formobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of AppItem with icon, name, date, checkbox and an optional size column. The list
 * starts empty, so the adapter shows no rows until setData is called.
 */
public class AppsCheckboxListAdapter extends RecyclerView.Adapter<com.zalvivia.formobile.utils.AppsCheckboxListAdapter.ViewHolder> {

    private List<AppItem> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private int mRowLayoutId;
    private ItemClickListener mClickListener;
    private boolean mShowSize = true;

    public AppsCheckboxListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mRowLayoutId = 2131558662;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public com.zalvivia.formobile.utils.AppsCheckboxListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mRowLayoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets every item to the same checked state and then redraws all rows. With an empty list only
     * the redraw happens.
     */
    public void checkAll(boolean state) {
        for (AppItem item : mData) {
            item.checked = state;
        }
        notifyDataSetChanged();
    }

    // binds the item data to the views of each row
    @Override
    public void onBindViewHolder(com.zalvivia.formobile.utils.AppsCheckboxListAdapter.ViewHolder holder, int position) {
        AppItem item = mData.get(position);
        holder.ivIcon.setImageDrawable(item.icon);
        holder.tvName.setText(item.info.appName);
        holder.tvDate.setText(item.info.getDate());
        holder.checkBox.setChecked(item.checked);

        // Show app size column
        if (mShowSize) {
            holder.sizeContainer.setVisibility(View.VISIBLE);
            // The size is printed with one decimal in the device locale, so 12.345 shows as "12.3"
            // or as "12,3".
            holder.tvSize.setText(String.format(Locale.getDefault(), "%.1f", item.info.size));
        } else {
            // The whole size column is hidden, not just its text.
            holder.sizeContainer.setVisibility(View.GONE);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Adds up the size of every item, whether checked or not. An empty list gives 0.0.
     */
    public Double getTotalSize() {
        double totalSize = 0;
        for (AppItem cItem : mData) {
            totalSize += cItem.info.size;
        }

        return  totalSize;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvSize;
        public TextView tvDate;
        public CheckBox checkBox;
        public LinearLayout sizeContainer;
        public LinearLayout dateContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvDate = itemView.findViewById(R.id.tv_date);
            checkBox = itemView.findViewById(R.id.checkbox);
            dateContainer = itemView.findViewById(2131363136);
            sizeContainer = itemView.findViewById(2131363140);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time and can be RecyclerView.NO_POSITION while a
            // layout pass is pending.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public AppItem getItem(int id) {
        // id is a position in the current list.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setData(List<AppItem> data) {
        // The caller's list object itself is kept, so later changes to it appear after the next
        // notify.
        this.mData = data;
        notifyDataSetChanged();
    }

    // callback for row clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setShowSize(boolean showSize) {
        // This affects only rows bound after the call, because no notify is sent here.
        this.mShowSize = showSize;
    }
}
