package com.belmerio.adshelperlib;

/**
 * Six attribute ids, consecutive entries 0x339 through 0x33e under type byte 0x04.
 */
public final class R$attr {
    public static final int mbridge_click = 0x7f040339;
    public static final int mbridge_data = 0x7f04033a;
    public static final int mbridge_effect = 0x7f04033b;
    public static final int mbridge_effect_strategy = 0x7f04033c;
    public static final int mbridge_report = 0x7f04033d;
    public static final int mbridge_strategy = 0x7f04033e;
}
