package com.leeapk.msg;

import android.app.Activity;

/** Stand-in for the user-message library: there are no messages to show. */
public final class ads {
    private ads() {
    }

    public static void ShowMyMsg(Activity activity) {
    }
}
