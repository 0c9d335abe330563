/*
 * Extends Glide's RequestManager so that builders made through as, and thus through asBitmap,
 * asDrawable and load, are PromoRequestBuilder instances, and options passed to setRequestOptions
 * are stored as PromoRequestOptions.
 */
package promo.onboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import m0.l_2;

public class PromoRequestManager extends RequestManager {

    public PromoRequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull m0.g_2 lifecycle, @NonNull l_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public PromoRequestBuilder<Bitmap> asBitmap() {
        // Adds the inherited DECODE_TYPE_BITMAP options to a bitmap builder; the cast holds
        // because as always builds a PromoRequestBuilder.
        return (PromoRequestBuilder<Bitmap>) as(Bitmap.class)
                .apply(DECODE_TYPE_BITMAP);
    }

    @CheckResult
    @NonNull
    @Override
    public PromoRequestBuilder<Drawable> asDrawable() {
        return (PromoRequestBuilder<Drawable>) as(Drawable.class);
    }

    @CheckResult
    @NonNull
    @Override
    public PromoRequestBuilder<Drawable> load(@Nullable Object model) {
        PromoRequestBuilder<Drawable> builder = asDrawable();
        // Sets the model straight on the fresh drawable builder, as PromoRequestBuilder.load does,
        // and returns that builder.
        builder.model = model;
        builder.isModelSet = true;
        return builder;
    }

    @Override
    public void setRequestOptions(@NonNull p0.e_2 requestOptions) {
        // Options that are already the subclass go through as given, and any others are wrapped in
        // a new PromoRequestOptions, so the stored object is always the subclass.
        if (requestOptions instanceof PromoRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(
                    new PromoRequestOptions().applyOptions(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new PromoRequestBuilder<>(glide, this, resourceClass, context);
    }
}
