package com.sdk.onboardlibrary;

/** Stand-in for the onboarding library's holder of the callback run when onboarding ends. */
public final class OnBoardHolder {
    public interface Callback {
        void onDone();
    }

    public static Callback callback;

    private OnBoardHolder() {
    }
}
