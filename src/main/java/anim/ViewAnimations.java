/*
 * Runs two kinds of view animation: a rotation that either loops forever or turns once to a set
 * angle, and a grow-and-fade effect.
 */
package anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static Animation rotate(View v, int degrees, int duration, boolean loop) {
        // Looping uses a RotateAnimation pivoted at the view's centre, returned so the caller can
        // cancel it. A single turn goes through the view's property animator and returns the
        // view's current Animation instead.
        if (loop) {
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(duration);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setFillBefore(true);
            v.startAnimation(rotateAnimation);
            return rotateAnimation;
        }
        // rotation() sets an absolute angle, so two calls with 90 leave the view at 90 degrees,
        // not 180.
        v.animate().rotation(degrees).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration);
        return v.getAnimation();
    }

    public static void animateScaleFade(View v, int duration, int fadeDuration) {
        v.animate().scaleX(1.5f).scaleY(1.5f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
        v.animate().alpha(0.0f).setDuration(fadeDuration);
    }
}
