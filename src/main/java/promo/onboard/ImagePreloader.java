package promo.onboard;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;

import java.util.List;

import z.q_2;

public class ImagePreloader {

    /**
     * Starts every load and reports once, after the last started load settles: onLoaded if all
     * succeeded, else onFailed. A null or destroyed activity or an empty list returns at once.
     */
    public static void loadImages(Activity context, List<String> urls, @Nullable ImageLoadCallback callback) {
        if (null == context || context.isDestroyed() || urls.size() == 0) {
            return;
        }
        int preloadItemsSize = urls.size();
        // [0]: images still pending, [1]: set to 1 once any image failed
        int[] ints = {preloadItemsSize, 0};
        da.c_2 storage = da.c_2.a();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (null == url || url.isEmpty() || !url.startsWith("gs://")) {
                ints[0]--;
                ints[1] = 1;
                preloadItemsSize = ints[0];
                continue;
            }
            da.h_2 reference;
            try {
                reference = storage.c(url);
            } catch (IllegalArgumentException e) {
                ints[0]--;
                ints[1] = 1;
                preloadItemsSize = ints[0];
                continue;
            }
            RequestBuilder<Drawable> builder = ((RequestBuilder<Drawable>) com.bumptech.glide.Glide
                    .get(context)
                    .requestManagerRetriever
                    .b(context)
                    .load(reference)
                    .e(z.k_2.a))
                    .listener(new p0.d_2<Drawable>() {
                        @Override
                        public boolean a(Object resource, Object model, q0.h_2 target, w.a_2 dataSource, boolean isFirstResource) {
                            // Example: three URLs with one rejected leave the counter at 2. After
                            // both remaining loads succeed it reaches 0, and onFailed fires
                            // because the flag is set.
                            if (null != callback) {
                                ints[0]--;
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
                        public boolean b(@Nullable q_2 e, Object model, q0.h_2 target, boolean isFirstResource) {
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
            builder.into(new q0.f_2<>(builder.requestManager, Integer.MIN_VALUE, Integer.MIN_VALUE), null, builder, t0.d_2.a);
        }
    }

    public interface ImageLoadCallback {

        void onLoaded();

        void onFailed();

    }

}
