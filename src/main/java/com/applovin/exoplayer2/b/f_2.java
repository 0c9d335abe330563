/*
 * Declares a processor contract. a(a_2) maps an input format to an output format or throws b_2,
 * and buffers go in through a(ByteBuffer) and come out through c(). Its a_2 holds a sample rate,
 * channel count and encoding.
 */
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.l.ai;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface f_2 {
    /**
     * A shared zero-length direct buffer in native byte order.
     */
    public static final ByteBuffer a = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    a_2 a(a_2 inputFormat) throws b_2;

    void a(ByteBuffer buffer);

    boolean a();

    void b();

    ByteBuffer c();

    boolean d();

    void e();

    void f();

    public static final class a_2 {
        public static final a_2 a = new a_2(-1, -1, -1);
        public final int e;
        public final int c;
        public final int d;
        public final int b;

        public a_2(int sampleRate, int channelCount, int encoding) {
            this.b = sampleRate;
            this.c = channelCount;
            this.d = encoding;
            // Set to -1 whenever ai.d(encoding) is false.
            this.e = ai.d(encoding) ? ai.c(encoding, channelCount) : -1;
        }

        public String toString() {
            return "AudioFormat[sampleRate=" + this.b + ", channelCount=" + this.c + ", encoding=" + this.d + ']';
        }
    }

    public static final class b_2 extends Exception {
        public b_2(a_2 format) {
            super("Unhandled format: " + format);
        }
    }
}
