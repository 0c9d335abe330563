/*
 * Declares the ad library's event names and a logging entry point whose body is empty, so logEvent
 * accepts any Event and returns with no effect.
 */
package com.lib.ads.mediationlib.utils;

public class Analytics {
    public static final String LOG_TAG = "Analytics";

    public static void logEvent(Event event) {
        // Events are not recorded.
    }

    public enum Event {
        BROADCAST_RECEIVED("broadcast_received"),
        ALARM_SET("alarm_set"),
        LOAD_ADS_START("load_ads_start"),
        LOAD_ADS_FINISH("load_ads_finish"),
        SHOW_AD("show_ad"),
        SHOW_BACKFILL("show_backfill"),
        SHOW_EMPTY("show_empty"),
        PUSH_RECEIVED("push_received");

        /**
         * The string argument is not stored, so each Event carries only its enum constant name.
         */
        Event(String eventName) {
        }
    }
}
