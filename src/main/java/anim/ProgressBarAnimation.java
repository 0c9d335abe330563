/*
 * Drives a ProgressBar's progress from one value to another over one second, setting it again on
 * each animation frame.
 */
package anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** Moves a progress bar from one value to another. */
public class ProgressBarAnimation extends Animation {
    /**
     * Milliseconds.
     */
    private static final long DURATION = 1000;

    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
        setDuration(DURATION);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear step truncated to int: from 0 to 100 at interpolatedTime 0.25 gives 25. When from
        // is greater than to, the bar counts down.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
