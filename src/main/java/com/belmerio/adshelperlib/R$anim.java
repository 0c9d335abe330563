package com.belmerio.adshelperlib;

/**
 * Two animation ids, adjacent entries 0x2a and 0x2b under type 0x01.
 */
public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f01002a;
    public static final int mbridge_reward_activity_stay = 0x7f01002b;
}
