/*
 * Handles clicks on a breach row by flipping the Breach's expanded flag, then showing or hiding
 * that row's description and turning its arrow to match.
 */
package breachdata;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.emailchecker.Fragment1;

import anim.ViewAnimations;

/** A tap on a breach row expands or collapses its description and turns the arrow. */
public class BreachClickListener implements View.OnClickListener {
    private final Breach breach;
    private final Fragment1.ListAdapter.ViewHolder holder;

    public BreachClickListener(RecyclerView.Adapter adapter, Breach breach, Fragment1.ListAdapter.ViewHolder holder, int position) {
        this.breach = breach;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag is kept on the Breach model instead of the view, and the next two lines both
        // derive their state from it.
        breach.expanded = !breach.expanded;
        holder.descriptionContainer.setVisibility(breach.expanded ? View.VISIBLE : View.GONE);
        // Rotates to an absolute 180 or 0 degrees over 200 ms, so repeated taps alternate between
        // the two angles and do not add up.
        ViewAnimations.rotate(holder.ivArrow, breach.expanded ? 180 : 0, 200, false);
    }
}
