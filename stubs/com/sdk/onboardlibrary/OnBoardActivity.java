package com.sdk.onboardlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Stand-in for the onboarding library's screen: marks onboarding shown, runs the callback and closes. */
public class OnBoardActivity extends Activity {
    private static final String PREFS = "onboard";
    private static final String KEY_SHOWN = "shown";

    public static boolean isOnBoardShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
        if (OnBoardHolder.callback != null) {
            OnBoardHolder.callback.onDone();
        }
        finish();
    }
}
