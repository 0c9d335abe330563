/*
 * Extends Glide's RequestBuilder so that chained calls keep returning this subclass: each override
 * forwards to the inherited method and casts the result back, which throws ClassCastException if
 * the inherited call returns another type. PromoRequestManager.as creates these builders. load
 * records the model on this same builder, listener swaps out any listeners already set, and
 * addListener appends one.
 */
package promo.onboard;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import g0.l_2;

public class PromoRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public PromoRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public PromoRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Sets the model fields directly and returns this builder, so a second load call replaces
        // the earlier model.
        this.model = model;
        isModelSet = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public PromoRequestBuilder<TranscodeType> listener(@Nullable p0.d_2<TranscodeType> requestListener) {
        // Clearing the list first makes this call replace earlier listeners, whereas addListener
        // below keeps them and adds to the end.
        requestListeners = null;
        super.addListener(requestListener);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public p0.a_2 a(@NonNull p0.a_2 options) {
        // Forwards to apply, so this method and apply below end up in the same inherited code.
        return (PromoRequestBuilder<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @Override
    public PromoRequestBuilder<TranscodeType> c_6() {
        // The cast assumes the inherited c_6 returns a PromoRequestBuilder for this subclass.
        return (PromoRequestBuilder<TranscodeType>) super.c_6();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // clone gives the same result as c_6, including the cast made there.
        Object clone = c_6();
        return clone;
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder<TranscodeType> addListener(@Nullable p0.d_2<TranscodeType> listener) {
        // Returns this builder itself rather than the value from the inherited call.
        super.addListener(listener);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> d(@NonNull Class<?> clazz) {
        // Like the overrides that follow, passes its arguments unchanged to the inherited method
        // and narrows the return type to PromoRequestBuilder.
        return (PromoRequestBuilder<TranscodeType>) super.d(clazz);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> e(@NonNull z.k_2 diskCacheStrategy) {
        return (PromoRequestBuilder<TranscodeType>) super.e(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> f(@NonNull l_2 strategy) {
        return (PromoRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> i(boolean allow) {
        return (PromoRequestBuilder<TranscodeType>) super.i(allow);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> j() {
        return (PromoRequestBuilder<TranscodeType>) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> k() {
        return (PromoRequestBuilder<TranscodeType>) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> l() {
        return (PromoRequestBuilder<TranscodeType>) super.l();
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> n(int width, int height) {
        return (PromoRequestBuilder<TranscodeType>) super.n(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> o(@NonNull com.bumptech.glide.Priority priority) {
        return (PromoRequestBuilder<TranscodeType>) super.o(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> p0.a_2<?> q(@NonNull w.g_2<Y> option, @NonNull Y y) {
        return (PromoRequestBuilder<TranscodeType>) super.q(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> r(@NonNull w.f_2 key) {
        return (PromoRequestBuilder<TranscodeType>) super.r(key);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> s(boolean skip) {
        return (PromoRequestBuilder<TranscodeType>) super.s(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> v(boolean theme) {
        return (PromoRequestBuilder<TranscodeType>) super.v(theme);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder<TranscodeType> apply(@NonNull p0.a_2<?> requestOptions) {
        // Declared to return RequestBuilder, yet the cast still fails unless the inherited apply
        // yields a PromoRequestBuilder.
        return (PromoRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

}
