/*
 * Holds four audio attribute ints, built through a builder with defaults or restored from a
 * Bundle. It turns them lazily into a platform AudioAttributes, cached after the first call.
 * Equality and hashing use only the four ints, never the cached object.
 */
package com.applovin.exoplayer2.b;

import android.media.AudioAttributes;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.applovin.exoplayer2.l.ai;

public final class d_2 implements com.applovin.exoplayer2.g_2 {
    /**
     * Cached result of a(); it stays null until that method first runs.
     */
    @Nullable
    private AudioAttributes g;
    public final int b;
    public final int c;
    public final int d;

    private d_2(int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.b = contentType;
        this.c = flags;
        this.d = usage;
        this.e = allowedCapturePolicy;
    }

    private static d_2 a(Bundle bundle) {
        a_2 builder = new a_2();
        // Keys are the field indexes in base 36, so "0" to "3"; a missing key leaves the builder's
        // default.
        if (bundle.containsKey(a(0))) {
            builder.a(bundle.getInt(a(0)));
        }
        if (bundle.containsKey(a(1))) {
            builder.b(bundle.getInt(a(1)));
        }
        if (bundle.containsKey(a(2))) {
            builder.c(bundle.getInt(a(2)));
        }
        if (bundle.containsKey(a(3))) {
            builder.d(bundle.getInt(a(3)));
        }
        return builder.a();
    }

    private static String a(int field) {
        return Integer.toString(field, 36);
    }

    public static d_2 b(Bundle bundle) {
        return a(bundle);
    }

    public static final class a_2 {
        /**
         * Defaults are content type 0, flags 0, usage 1 and capture policy 1, and the static
         * default instance a uses them as they are.
         */
        private int a = 0;
        private int b = 0;
        private int c = 1;
        private int d = 1;

        public a_2 a(int contentType) {
            this.a = contentType;
            return this;
        }

        public d_2 a() {
            return new d_2(this.a, this.b, this.c, this.d);
        }

        public a_2 b(int flags) {
            this.b = flags;
            return this;
        }

        public a_2 c(int usage) {
            this.c = usage;
            return this;
        }

        public a_2 d(int allowedCapturePolicy) {
            this.d = allowedCapturePolicy;
            return this;
        }
    }

    @RequiresApi(21)
    public AudioAttributes a() {
        if (this.g == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(this.b).setFlags(this.c).setUsage(this.d);
            // The capture policy is applied only when ai.a is at least 29; otherwise it is stored
            // but left out of the platform object.
            if (ai.a >= 29) {
                builder.setAllowedCapturePolicy(this.e);
            }
            this.g = builder.build();
        }
        return this.g;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && d_2.class == obj.getClass()) {
            d_2 other = (d_2) obj;
            return this.b == other.b && this.c == other.c && this.d == other.d && this.e == other.e;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Seeds with 527 and folds each field in by 31, so the defaults (0, 0, 1, 1) give
        // 15699889.
        return ((((((527 + this.b) * 31) + this.c) * 31) + this.d) * 31) + this.e;
    }

    public static final com.applovin.exoplayer2.g_2.a_2<d_2> f = com.applovin.exoplayer2.a.i0_2.f;
    public static final d_2 a = new a_2().a();
    public final int e;
}
