/*
 * Extends p0.e_2 so that chained option calls keep the PromoRequestOptions type: each override
 * except h forwards to an inherited method and casts its result, throwing ClassCastException if
 * that result is of another type. PromoRequestManager uses applyOptions to wrap options of other
 * types.
 */
package promo.onboard;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import g0.l_2;

public final class PromoRequestOptions extends p0.e_2 {

    @Override
    @CheckResult
    @NonNull
    public p0.a_2 a(@NonNull p0.a_2 options) {
        // Takes the same inherited path as applyOptions below, which also calls the inherited a.
        return (PromoRequestOptions) super.a(options);
    }

    @NonNull
    @Override
    public p0.a_2 b() {
        return (PromoRequestOptions) super.b();
    }

    @CheckResult
    @Override
    public p0.a_2 c_6() {
        return (PromoRequestOptions) super.c_6();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // clone calls the inherited c_6 directly rather than the override above, with the same
        // cast.
        Object clone = (PromoRequestOptions) super.c_6();
        return clone;
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> d(@NonNull Class<?> clazz) {
        // Passes its arguments unchanged to the inherited method and narrows only the return type.
        return (PromoRequestOptions) super.d(clazz);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> e(@NonNull z.k_2 diskCacheStrategy) {
        return (PromoRequestOptions) super.e(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> f(@NonNull l_2 strategy) {
        return (PromoRequestOptions) super.f(strategy);
    }

    @NonNull
    @Override
    public p0.a_2<?> h() {
        // Unlike the other overrides, sets the field v to true on this object and returns it
        // without calling the inherited h.
        v = true;
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> i(boolean allow) {
        return (PromoRequestOptions) super.i(allow);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> j() {
        return (PromoRequestOptions) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> k() {
        return (PromoRequestOptions) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> l() {
        return (PromoRequestOptions) super.l();
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> n(int width, int height) {
        return (PromoRequestOptions) super.n(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> o(@NonNull com.bumptech.glide.Priority priority) {
        return (PromoRequestOptions) super.o(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> p0.a_2<?> q(@NonNull w.g_2<Y> option, @NonNull Y y) {
        return (PromoRequestOptions) super.q(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> r(@NonNull w.f_2 key) {
        return (PromoRequestOptions) super.r(key);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> s(boolean skip) {
        return (PromoRequestOptions) super.s(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public p0.a_2<?> v(boolean theme) {
        return (PromoRequestOptions) super.v(theme);
    }

    @CheckResult
    @NonNull
    public PromoRequestOptions applyOptions(@NonNull p0.a_2<?> other) {
        // Used by PromoRequestManager.setRequestOptions to wrap options of another type in a fresh
        // instance; returns what the inherited a returns, cast to this class.
        return (PromoRequestOptions) super.a(other);
    }
}
