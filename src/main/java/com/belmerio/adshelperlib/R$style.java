package com.belmerio.adshelperlib;

/**
 * Four style ids, entries 0x4ab to 0x4ae under type byte 0x14.
 */
public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f1404ab;
    public static final int mbridge_reward_theme = 0x7f1404ac;
    public static final int mbridge_transparent_common_activity_style = 0x7f1404ad;
    public static final int mbridge_transparent_theme = 0x7f1404ae;
}
