/*
 * Holds a target, an argument and a type code. run casts both objects to the types that code needs
 * and hands them to one static handler. Type 0 comes from g_2.a_2, which posts it so that the
 * counters reach its listener's c method.
 */
package com.applovin.exoplayer2.b;

import com.my.target.d5_2;

// Runs one of several posted callbacks; the type selects which one.
public final class a0_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object e;

    public a0_2(Object target, Object argument, int type) {
        this.c = type;
        this.d = target;
        this.e = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                g_2.a_2.b((g_2.a_2) this.d, (com.applovin.exoplayer2.c.e_2) this.e);
                return;
            case 1:
                com.applovin.exoplayer2.d.g_2.a_2.c((com.applovin.exoplayer2.d.g_2.a_2) this.d, (com.applovin.exoplayer2.d.g_2) this.e);
                return;
            default:
                d5_2.d_2.a((d5_2.d_2) this.d, (String) this.e);
                return;
        }
    }
}
