package promo.onboard;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;


public class ImagePreloader {

    public static void loadImages(Activity context, List<String> urls, @Nullable ImageLoadCallback callback) {
        // A null or destroyed activity or an empty list returns without calling back at all.
        if (null == context || context.isDestroyed() || urls.size() == 0) {
            return;
        }
        int preloadItemsSize = urls.size();
        // [0]: images still pending, [1]: set to 1 once any image failed
        int[] ints = {preloadItemsSize, 0};
        FirebaseStorage storage = FirebaseStorage.getInstance();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            // A URL that cannot be a Cloud Storage path counts as a failure at once; if it was the
            // last pending one, onFailed fires here in the loop.
            if (null == url || url.isEmpty() || !url.startsWith("gs://")) {
                ints[0]--;
                ints[1] = 1;
                preloadItemsSize = ints[0];
                if (preloadItemsSize == 0 && null != callback) {
                    callback.onFailed();
                }
                continue;
            }
            StorageReference reference;
            try {
                reference = storage.getReferenceFromUrl(url);
            } catch (IllegalArgumentException e) {
                // A URL Firebase cannot turn into a reference is counted as a failure in the same
                // way.
                ints[0]--;
                ints[1] = 1;
                preloadItemsSize = ints[0];
                if (preloadItemsSize == 0 && null != callback) {
                    callback.onFailed();
                }
                continue;
            }
            RequestBuilder<Drawable> builder = Glide
                    .with(context)
                    .load(reference.getLocalFile())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (null != callback) {
                                ints[0]--;
                                // Only the completion that empties the counter reports, and it
                                // reports failure if any earlier image failed.
                                if (ints[0] == 0) {
                                    if (ints[1] == 0) {
                                        callback.onLoaded();
                                    } else {
                                        callback.onFailed();
                                    }
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (null == callback) {
                                return false;
                            }
                            ints[0]--;
                            ints[1] = 1;
                            if (ints[0] == 0) {
                                callback.onFailed();
                            }
                            return false;
                        }
                    });
            // Starts the load with no view target, so the image is fetched into Glide's caches
            // without being displayed.
            builder.preload();
        }
    }

    public interface ImageLoadCallback {

        void onLoaded();

        void onFailed();

    }

}
