/*
 * Shows a list of strings inside a FullScreenDialog using a RecyclerView. The dialog owns a
 * mutable items list and hands that same list object to its StringAdapter. Callers add strings to
 * items and then notify the adapter for the rows to appear.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListDialog extends FullScreenDialog {
    public StringAdapter adapter;
    public List<String> items = new ArrayList<>();

    public ItemListDialog(@NonNull Context context, @LayoutRes int resId, boolean fullScreen) {
        super(context, resId, fullScreen);
        // The adapter stores this list reference, so later changes to items are what the
        // RecyclerView shows once the adapter is notified.
        adapter=new StringAdapter(getContext(), items,2131558511);
        // The layout passed as resId must contain a tdItemView view. Otherwise findViewById
        // returns null and setLayoutManager throws.
        RecyclerView recyclerView=findViewById(R.id.tdItemView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * This is a raw RecyclerView.Adapter, so holders arrive untyped and must be cast when binding.
     */
    public static class StringAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        public List<String> items;
        public int layoutRes;

        public StringAdapter(Context context, List<String> items, int layoutRes) {
            this.inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates StringViewHolder
            // instances.
            var myHolder = (StringViewHolder) holder;
            myHolder.label.setText(items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
            // the row still gets the parent's layout params.
            var v = inflater.inflate(layoutRes, parent, false);
            return new StringViewHolder(v);
        }

        public static class StringViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public StringViewHolder(View itemView) {
                super(itemView);
                // The row layout must contain adapterString_label. It is looked up once per holder
                // and then reused on every bind.
                label = itemView.findViewById(R.id.adapterString_label);
            }
        }
    }
}
