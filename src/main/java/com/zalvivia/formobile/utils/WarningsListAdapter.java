/*
 * Shows a list of warnings as RecyclerView rows. getItemViewType sorts each entry into a pro row
 * or a plain warning row. onCreateViewHolder inflates the matching layout, and the ViewHolder
 * wires it up. onBindViewHolder fills icon, title and button only on warning rows. Warning-row
 * taps go to the listener from setClickListener, while pro-row taps open billing and close the
 * activity. The list given to the constructor is kept by reference, and the adapter never calls
 * notify itself.
 */
package com.zalvivia.formobile.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import billing.SessionHolder;

import com.zalvivia.formobile.R;

import java.util.List;

public class WarningsListAdapter extends RecyclerView.Adapter<WarningsListAdapter.ViewHolder> {

    /**
     * Every entry must be a WarningItem, since onBindViewHolder casts each one to that class.
     */
    private List<Warning> mData;
    private LayoutInflater mInflater;
    private Activity mActivity;
    private WarningClickListener mClickListener;

    /**
     * These ids come from getItemViewType and pick both the layout in onCreateViewHolder and the
     * view lookups in the ViewHolder constructor.
     */
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_ADS = 2;
    public static final int TYPE_PRO = 3;

    public WarningsListAdapter(Activity activity, List<Warning> data) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
    }

    public Warning getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // ProWarningItem extends WarningItem, so this check must run before any plain-warning
        // handling; every other Warning becomes TYPE_WARNING.
        if (mData.get(position) instanceof ProWarningItem) {
            return TYPE_PRO;
        } else {
            return TYPE_WARNING;
        }
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Zero means no layout was chosen, which the null check below relies on.
        int layoutId = 0;
        switch (viewType) {
            case TYPE_WARNING:
                layoutId = R.layout.list_item_warning;
                break;
            case TYPE_ADS:
                layoutId = R.layout.list_item_ads;
                break;
            case TYPE_PRO:
                layoutId = R.layout.list_item_pro_warning;
                break;
        }
        // unknown view types get no view
        View view = layoutId != 0 ? mInflater.inflate(layoutId, parent, false) : null;
        return new ViewHolder(view, viewType);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(WarningsListAdapter.ViewHolder holder, int position) {
        // The cast throws ClassCastException if a Warning that is not a WarningItem reaches this
        // row.
        WarningItem item = (WarningItem) mData.get(position);
        // Pro rows are skipped because their holders never look up ivIcon, tvText or btnButton, so
        // those fields stay null.
        if (!(item instanceof ProWarningItem)) {
            Drawable drawable = AppCompatResources.getDrawable(mActivity, item.iconRes);
            holder.ivIcon.setImageDrawable(drawable);
            holder.tvText.setText(item.title);
            holder.btnButton.setText(item.buttonText);
            View.OnClickListener listener = item.buttonClickListener;
            // An item without a button listener clears the one a recycled row still holds.
            holder.btnButton.setOnClickListener(listener);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * This field hides the inherited itemView and holds the same view passed to super.
         */
        public View itemView;
        public int type;
        public ImageView ivIcon;
        public TextView tvText;
        public Button btnButton;

        public ViewHolder(final View itemView, int type) {
            super(itemView);
            this.itemView = itemView;
            this.type = type;
            // Only warning rows look up child views and send taps to onClick; any other type gets
            // no row click handling here.
            switch (type) {
                case TYPE_WARNING:
                    ivIcon = itemView.findViewById(2131362335);
                    tvText = itemView.findViewById(R.id.tv_text);
                    btnButton = itemView.findViewById(R.id.btn_button);
                    itemView.setOnClickListener(this);
                    break;
                case TYPE_PRO:
                    // Tapping anywhere on a pro row calls SessionHolder.showBilling with no
                    // callback and then finishes the hosting activity.
                    itemView.setOnClickListener(v -> {
                        SessionHolder.showBilling(mActivity, null);
                        mActivity.finish();
                    });
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1, if the row left
            // the adapter before the tap was handled.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(WarningClickListener itemClickListener) {
        // Passing null stops row taps from being reported.
        this.mClickListener = itemClickListener;
    }

    // callback for row clicks
    public interface WarningClickListener {
        void onItemClick(View view, int position);
    }

    public interface Warning {}

    public static class WarningItem implements Warning {

        public int iconRes;
        public String title;
        public String buttonText;
        public View.OnClickListener buttonClickListener;

        public WarningItem(int iconRes, String title, String buttonText, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.title = title;
            this.buttonText = buttonText;
            this.buttonClickListener = listener;
        }
    }

    /**
     * It passes zero and nulls for every field because onBindViewHolder never reads a pro row's
     * fields.
     */
    public static class ProWarningItem extends WarningItem {
        public ProWarningItem() {
            super(0, null, null, null);
        }
    }
}
