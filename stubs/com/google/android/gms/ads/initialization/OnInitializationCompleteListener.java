package com.google.android.gms.ads.initialization;

/** Stand-in for the AdMob SDK (not served by any registry): initialization completes and every ad load reports no fill. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
