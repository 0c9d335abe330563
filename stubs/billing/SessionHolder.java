package billing;

import android.app.Activity;

/**
 * Stand-in for the billing library's session (the library is not served by any registry).
 * It always answers unpaid and offers nothing to buy: showBilling runs the callback, if any,
 * as a closed billing screen would.
 */
public final class SessionHolder {
    public interface Callback {
        void onDone();
    }

    public static boolean testMode = false;

    private SessionHolder() {
    }

    public static boolean isSubscribed() {
        return false;
    }

    public static void showBilling(Activity activity, Callback callback) {
        if (callback != null) {
            callback.onDone();
        }
    }
}
