/*
 * Declares a listener interface and a dispatcher that relays each event onto a Handler. Each
 * public dispatcher method posts a Runnable, either a lambda or a type-coded class. Those classes
 * call a static helper here, which calls a private method that invokes the listener. With no
 * listener the handler is null, so every posting method returns without posting.
 */
package com.applovin.exoplayer2.b;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.l.ai;

public interface g_2 {

    // Forwards events to the listener on the handler's thread.
    public static final class a_2 {
        @Nullable
        private final Handler a;
        @Nullable
        private final g_2 b;

        public a_2(@Nullable Handler handler, @Nullable g_2 listener) {
            this.a = listener != null ? com.applovin.exoplayer2.l.a_2.b(handler) : null;
            this.b = listener;
        }

        /**
         * These static entry points let the type-coded Runnables, such as e0_2 type 0 for this
         * one, reach the private handlers from outside this class.
         */
        public static void a(a_2 dispatcher, boolean enabled) {
            dispatcher.b(enabled);
        }

        public static void b(a_2 dispatcher, com.applovin.exoplayer2.c.e_2 counters) {
            dispatcher.d(counters);
        }

        public static void d(a_2 dispatcher, Exception exception) {
            dispatcher.d(exception);
        }

        public static void f(a_2 dispatcher, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation) {
            dispatcher.b(format, evaluation);
        }

        public static void g(a_2 dispatcher, String name) {
            dispatcher.b(name);
        }

        public static void h(a_2 dispatcher, com.applovin.exoplayer2.c.e_2 counters) {
            dispatcher.c(counters);
        }

        public static void j(a_2 dispatcher, Exception exception) {
            dispatcher.c(exception);
        }

        public void a(com.applovin.exoplayer2.c.e_2 counters) {
            Handler handler = this.a;
            if (handler != null) {
                // a0_2 type 0 runs on the handler thread and calls b, which delivers the counters
                // to the listener's c method.
                handler.post(new a0_2(this, counters, 0));
            }
        }

        public void a(com.applovin.exoplayer2.v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation) {
            Handler handler = this.a;
            if (handler != null) {
                // Runs f on the handler thread. The listener gets the format through the
                // deprecated a first, then together with the evaluation through b.
                handler.post(new d0_2(this, format, evaluation, 0));
            }
        }

        public void a(Exception exception) {
            Handler handler = this.a;
            if (handler != null) {
                // b0_2 type 0 leads through d to the listener's b(Exception).
                handler.post(new b0_2(this, exception, 0));
            }
        }

        public void a(String name) {
            Handler handler = this.a;
            if (handler != null) {
                handler.post(new androidx.core.content.res.a_2(this, name, 1));
            }
        }

        public void a(int count, long firstTime, long secondTime) {
            Handler handler = this.a;
            if (handler != null) {
                // The lambda captures the arguments, so the listener sees this call's values even
                // though it runs later.
                handler.post(() -> b(count, firstTime, secondTime));
            }
        }

        public void a(long time) {
            Handler handler = this.a;
            if (handler != null) {
                handler.post(() -> b(time));
            }
        }

        public void a(String name, long firstTime, long secondTime) {
            Handler handler = this.a;
            if (handler != null) {
                handler.post(() -> b(name, firstTime, secondTime));
            }
        }

        public void a(boolean enabled) {
            Handler handler = this.a;
            if (handler != null) {
                handler.post(new e0_2(this, enabled, 0));
            }
        }

        public void b(final com.applovin.exoplayer2.c.e_2 counters) {
            Handler handler;
            // counters.a() runs here on the calling thread, whether or not anything is posted; the
            // private c(counters) calls it again before notifying the listener.
            counters.a();
            if (this.b != null && (handler = this.a) != null) {
                handler.post(new androidx.browser.trusted.d_2(this, counters, 1));
            }
        }

        public void b(Exception exception) {
            Handler handler = this.a;
            if (handler != null) {
                // c0_2 type 0 leads through j to the listener's c(Exception), a different method
                // from the one a(Exception) reaches.
                handler.post(new c0_2(this, exception, 0));
            }
        }

        private void b(int count, long firstTime, long secondTime) {
            // The private handlers run on the handler's thread, and each passes the listener
            // through ai.a before calling it.
            ai.a(this.b).a(count, firstTime, secondTime);
        }

        private void b(long time) {
            ai.a(this.b).a(time);
        }

        private void b(String name) {
            ai.a(this.b).b(name);
        }

        private void b(String name, long firstTime, long secondTime) {
            ai.a(this.b).b(name, firstTime, secondTime);
        }

        private void b(boolean enabled) {
            ai.a(this.b).a_(enabled);
        }

        private void c(com.applovin.exoplayer2.c.e_2 counters) {
            counters.a();
            ai.a(this.b).d(counters);
        }

        private void c(Exception exception) {
            ai.a(this.b).c(exception);
        }

        private void d(com.applovin.exoplayer2.c.e_2 counters) {
            ai.a(this.b).c(counters);
        }

        private void d(Exception exception) {
            ai.a(this.b).b(exception);
        }

        private void b(com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation) {
            // The deprecated a(format) is called before b(format, evaluation), so listeners see
            // both, in that order.
            ai.a(this.b).a(format);
            ai.a(this.b).b(format, evaluation);
        }
    }

    /**
     * The dispatcher still calls this right before b(format, evaluation).
     */
    @Deprecated
    void a(com.applovin.exoplayer2.v_2 format);

    void b(com.applovin.exoplayer2.v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation);

    void a(long time);

    void a(int count, long firstTime, long secondTime);

    void a_(boolean enabled);

    void b(Exception exception);

    void b(String name);

    void b(String name, long firstTime, long secondTime);

    void c(com.applovin.exoplayer2.c.e_2 counters);

    void c(Exception exception);

    void d(com.applovin.exoplayer2.c.e_2 counters);
}
