/*
 * Turns a list of TestItem into RecyclerView rows of two kinds. A ProItem shows the pro layout,
 * and tapping it opens billing and finishes the hosting activity. Every other item shows an icon,
 * text and a button that reports its adapter position to a listener. The type chosen in
 * getItemViewType decides both the layout inflated and the views that ViewHolder looks up, so the
 * two must stay in step.
 */
package com.zalvivia.formobile.tests;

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

public class TestsListAdapter extends RecyclerView.Adapter<TestsListAdapter.ViewHolder> {
	public static final int TYPE_WARNING = 1;
	public static final int TYPE_ADS = 2;
	public static final int TYPE_PRO = 3;

	private List<TestItem> mData;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private OnItemClickListener mClickListener;

	public TestsListAdapter(Activity activity, List<TestItem> data) {
		this.mActivity = activity;
		this.mInflater = LayoutInflater.from(activity);
		this.mData = data;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		TestItemInfo item = mData.get(position);
		if(item instanceof ProItem) {
			return TYPE_PRO;
		} else {
			return TYPE_WARNING;
		}
	}

	@Override @NonNull
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = null;
		switch (viewType) {
			case TYPE_PRO:
				view = mInflater.inflate(R.layout.view_pro_small, parent, false);
				break;
			case TYPE_ADS:
				// Ads row layout
				view = mInflater.inflate(2131558672, parent, false);
				break;
			case TYPE_WARNING:
				view = mInflater.inflate(R.layout.view_item_test, parent, false);
				break;
		}
		return new ViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		TestItemInfo item = mData.get(position);
		// Pro rows have fixed content, so nothing is bound; the null texts and 0 icon of a ProItem
		// are never read.
		if(item instanceof ProItem) {
			return;
		} else {
			Drawable icon = AppCompatResources.getDrawable(mActivity, item.getIconRes());
			holder.ivIcon.setImageDrawable(icon);
			holder.tvText.setText(item.getText());
			holder.btnButton.setText(item.getButtonText());
		}
	}

	public TestItem getItem(int id) { return mData.get(id); }

	public void setClickListener(OnItemClickListener itemClickListener) {
		this.mClickListener = itemClickListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView ivIcon;
		public TextView tvText;
		public Button btnButton;

		public int type;
		public View itemView;

		public ViewHolder(View itemView, int type) {
			super(itemView);
			this.itemView = itemView;
			this.type = type;

			switch(type) {
				case TestsListAdapter.TYPE_PRO: {
					// On pro rows the whole row is clickable, and closeAndFinish opens billing and
					// then finishes the activity given to the constructor.
					itemView.setOnClickListener(v -> closeAndFinish(itemView));
				}
				break;

				case TestsListAdapter.TYPE_WARNING: {
					ivIcon = itemView.findViewById(R.id.iv_icon);
					tvText = itemView.findViewById(R.id.tv_text);
					btnButton = itemView.findViewById(R.id.btn_btn);
					// On test rows only the button, not the whole row, triggers the listener.
					btnButton.setOnClickListener(this);
				}
				break;
			}
		}

		private void closeAndFinish(View itemView) {
			SessionHolder.showBilling(mActivity, null);
			mActivity.finish();
		}

		@Override
		public void onClick(View view) {
			// getBindingAdapterPosition returns NO_POSITION (-1) when the holder is no longer
			// bound to an item, and that value is passed to the listener unchanged.
			if (mClickListener != null) mClickListener.onItemClick(view, getBindingAdapterPosition());
		}

	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface TestItemInfo {
		String getText();
		int getIconRes();
		String getButtonText();
	}

	/**
	 * key names the test and is sent as the extra; text and buttonText fill the row's text view
	 * and button.
	 */
	public static class TestItem implements TestItemInfo {
		public String key;
		public String text, buttonText;
		public int iconRes;

		public TestItem(String key, int iconRes, String text, String buttonText) {
			this.key = key;
			this.iconRes = iconRes;
			this.text = text;
			this.buttonText = buttonText;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public int getIconRes() {
			return iconRes;
		}

		@Override
		public String getButtonText() {
			return buttonText;
		}

	}

	public static class ProItem extends TestItem {

		public ProItem() {
			// Its key matches TestsActivity.TEST_PRO. The 0 icon and null texts are never shown,
			// because onBindViewHolder returns early for ProItem.
			super("pro", 0, null, null);
		}

	}

}
