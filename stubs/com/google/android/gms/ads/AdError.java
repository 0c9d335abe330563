package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (not served by any registry): initialization completes and every ad load reports no fill. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
