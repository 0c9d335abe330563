package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.zalvivia.formobile.R;

/** Asks the user to confirm before the callback runs. */
public final class ConfirmHelper {
    private ConfirmHelper() {
    }

    /** With ask unset the callback runs at once. */
    public static void confirm(Activity activity, boolean ask, Runnable onConfirm) {
        if (!ask) {
            onConfirm.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.yes, (dialog, which) -> onConfirm.run())
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
