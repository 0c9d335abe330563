/*
 * Adapter that shows one row per ThreatItem, with its file name, threat name and checked state.
 * Row clicks are forwarded, with their adapter position, to a single listener set by the owning
 * screen. The caller's list is stored as given, and getItem returns its live items. A change made
 * through getItem is therefore shown the next time that row is bound.
 */
package com.zalvivia.formobile.filescanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import java.io.File;
import java.util.List;

import virus.ThreatItem;

public class FileThreatListAdapter extends RecyclerView.Adapter<FileThreatListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<ThreatItem> mData;
    private LayoutInflater mInflater;
    /**
     * Stays null until setClickListener is called; clicks that arrive before then are ignored.
     */
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public FileThreatListAdapter(Context context, List<ThreatItem> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_file_threat, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThreatItem item = mData.get(position);
        File file = item.file;
        holder.tvName.setText(file.getName());
        holder.tvThreat.setText(item.threat);
        // The checked state is always set from the item, because a recycled holder may still show
        // the tick of the row it displayed before.
        holder.checkBox.setChecked(item.checked);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName;
        public TextView tvThreat;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvThreat = itemView.findViewById(R.id.tvThreat);
            checkBox = itemView.findViewById(R.id.chkSelect);
            // The whole row receives clicks, and the holder passes them on with
            // getAdapterPosition.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public ThreatItem getItem(int id) {
        // Indexes straight into the stored list, so the position must be within 0 to
        // getItemCount() minus one.
        return mData.get(id);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
