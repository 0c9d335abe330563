/*
 * Holds a target, two arguments and a type code; run casts the three objects for that code and
 * passes them on. Code 0 comes from g_2.a_2. Its listener gets the format first through the
 * deprecated a method, then together with the evaluation through b.
 */
package com.applovin.exoplayer2.b;

import android.content.Context;

import com.my.tracker.obfuscated.q0_2;
import com.yandex.mobile.ads.common.BidderTokenLoadListener;
import com.yandex.mobile.ads.impl.qh1;

import java.util.List;

// Runs one of several posted callbacks; the type selects which one.
public final class d0_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object e;
    public final Object f;

    public d0_2(Object target, Object first, Object second, int type) {
        this.c = type;
        this.d = target;
        this.e = first;
        this.f = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                g_2.a_2.f((g_2.a_2) this.d, (com.applovin.exoplayer2.v_2) this.e, (com.applovin.exoplayer2.c.h_2) this.f);
                return;
            case 1:
                concurrent.ExecutorWrapper wrapper = (concurrent.ExecutorWrapper) this.d;
                Runnable runnable = (Runnable) this.e;
                concurrent.FutureRunner.Holder completer = (concurrent.FutureRunner.Holder) this.f;
                // The runnable and completer are not run here; they are wrapped with type 3 and
                // handed to the wrapper's executor.
                wrapper.executor.execute(new androidx.core.content.res.a_2(runnable, completer, 3));
                return;
            case 2:
                com.my.tracker.obfuscated.m_2.o((com.my.tracker.obfuscated.m_2) this.d, (com.my.tracker.obfuscated.m_2.b_2) this.e, (List) this.f);
                return;
            case 3:
                q0_2.b((q0_2) this.d, (String) this.e, (String) this.f);
                return;
            // Any type code other than 0 to 3 lands here.
            default:
                qh1.a((qh1) this.d, (Context) this.e, (BidderTokenLoadListener) this.f);
                return;
        }
    }
}
