/*
 * Acts as ImagePreloader's callback. Once images are ready, onLoaded builds a full-screen dialog
 * from the PromoPage's title, image, feature lines and button text, then marks the popup as shown
 * in the "linking" preferences. The install button closes the dialog and opens the store page
 * through LinkingLauncher.openStore. onFailed does nothing, so after a failed load there is no
 * dialog and no flag.
 */
package promo.onboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.zalvivia.formobile.R;

import app.ui.FullScreenDialog;

/** Shows the promo page once its images are loaded, and records that it was shown. */
public class OnboardClickHandler implements ImagePreloader.ImageLoadCallback {
    private final PromoPage page;
    private final Activity activity;

    public OnboardClickHandler(PromoPage page, Activity activity) {
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        // The callback can arrive after the activity has closed; returning here also leaves
        // POPUP_SHOWN unset.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Dialog dialog = new FullScreenDialog(activity, R.layout.view_promo_page, true);
        ((TextView) dialog.findViewById(R.id.promo_title)).setText(page.title);
        load(page.imageUrl, dialog.findViewById(R.id.promo_image));
        LinearLayout features = dialog.findViewById(R.id.promo_features);
        // Each feature is shown as a plain TextView holding only the pair's second string.
        for (Pair<String, String> feature : page.features) {
            TextView text = new TextView(activity);
            text.setText(feature.second);
            features.addView(text);
        }
        TextView install = dialog.findViewById(R.id.promo_install);
        install.setText(page.buttonText);
        install.setOnClickListener(v -> {
            // The dialog is dismissed before the store opens so it is gone when the user comes
            // back.
            dialog.dismiss();
            LinkingLauncher.openStore(activity, page.id);
        });
        dialog.findViewById(R.id.promo_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // The flag is written only after show, so it is set only when the dialog actually
        // appeared.
        activity.getSharedPreferences("linking", Context.MODE_PRIVATE).edit().putBoolean("POPUP_SHOWN", true).apply();
    }

    @Override
    public void onFailed() {
    }

    private void load(String url, ImageView view) {
        Glide.with(activity).load(FirebaseStorage.getInstance().getReferenceFromUrl(url).getLocalFile()).into(view);
    }
}
