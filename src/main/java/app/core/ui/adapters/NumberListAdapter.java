/*
 * Shows a list of number strings in a RecyclerView, inflating item_number rows and putting each
 * number in its text view. A tap on a row's delete button goes to the public onDeleteListener with
 * the row's current adapter position. The adapter removes nothing itself, so changing the list and
 * notifying the adapter are left to the listener's owner.
 */
package app.core.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import java.util.List;

/** The call blocker's number list: a row with the number and a delete button. */
public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.ViewHolder> {
    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    /**
     * May be null, or set after rows are bound. The click lambda reads it at tap time, so a later
     * assignment still takes effect.
     */
    public OnDeleteListener onDeleteListener;
    private final LayoutInflater inflater;
    /**
     * Kept by reference from the constructor. Changes the caller makes to this list appear once
     * the adapter is notified.
     */
    private final List<String> numbers;

    public NumberListAdapter(Context context, List<String> numbers) {
        this.inflater = LayoutInflater.from(context);
        this.numbers = numbers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_number, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.number.setText(numbers.get(position));
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time instead of capturing the bound one, so rows
            // shifted by earlier deletions report their current index. It can be NO_POSITION (-1)
            // while a layout update is pending.
            if (onDeleteListener != null) onDeleteListener.onDelete(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_number);
            delete = itemView.findViewById(R.id.btn_delete_number);
        }
    }
}
