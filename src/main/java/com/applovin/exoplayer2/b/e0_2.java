/*
 * Holds a target, a flag and a type code, and run passes the flag on. Code 0 comes from
 * g_2.a_2.a(boolean), whose listener gets the flag through a_. Any other code uses the flag to
 * enable or disable playback on a controller.
 */
package com.applovin.exoplayer2.b;

import playback.PlaybackController;

// Runs one of several posted callbacks; the type selects which one.
public final class e0_2 implements Runnable {
    public final boolean d;
    public final int c;
    public final Object e;

    public e0_2(Object target, boolean flag, int type) {
        this.c = type;
        this.e = target;
        this.d = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                g_2.a_2.a((g_2.a_2) this.e, this.d);
                return;
            default:
                PlaybackController controller = (PlaybackController) this.e;
                boolean flag = this.d;
                Object lock = PlaybackController.LOCK;
                controller.setPlaybackEnabled(flag);
                return;
        }
    }
}
