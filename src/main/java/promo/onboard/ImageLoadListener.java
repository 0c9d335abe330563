/*
 * Adapts a Glide request listener to ImagePreloader.ImageLoadCallback, reporting the outcome of a
 * single image request.
 */
package promo.onboard;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Calls onLoaded from onResourceReady and onFailed from onLoadFailed. A null callback makes both no-ops. Both always return
 * false.
 */
public class ImageLoadListener implements RequestListener<Drawable> {

    public final ImagePreloader.ImageLoadCallback callback;

    public ImageLoadListener(ImagePreloader.ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (null != callback) {
            callback.onLoaded();
        }
        // Returning false leaves Glide to deliver the loaded resource to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (null != callback) {
            callback.onFailed();
        }
        // False here lets Glide go on to hand the error to the target's own failure handling.
        return false;
    }

}
