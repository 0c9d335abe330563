package promo.onboard;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import z.q_2;

/**
 * Calls onLoaded from a and onFailed from b. A null callback makes both no-ops. Both always return
 * false.
 */
public class ImageLoadListener implements p0.d_2<Drawable> {

    public final ImagePreloader.ImageLoadCallback callback;

    public ImageLoadListener(ImagePreloader.ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean a(Object resource, Object model, q0.h_2 target, w.a_2 dataSource, boolean isFirstResource) {
        if (null != callback) {
            callback.onLoaded();
        }
        return false;
    }

    @Override
    public boolean b(@Nullable q_2 e, Object model, q0.h_2 target, boolean isFirstResource) {
        if (null != callback) {
            callback.onFailed();
        }
        return false;
    }

}
