package promo.onboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.zalvivia.formobile.R;

import remoteconfig.ConfigStore;

/** Shows promo cards for other apps, drawn from the remote config. */
public final class LinkingLauncher {
    private LinkingLauncher() {
    }

    /** Fetches the config and shows up to count cards in the container. */
    public static void show(Activity activity, int count, int layoutId, ViewGroup container, boolean isPrimary) {
        ConfigStore config = ConfigStore.getInstance();
        config.fetch().addOnCompleteListener(activity,
                new LinkingNativeListener(config, count, activity, layoutId, container, isPrimary));
    }

    /** Adds one card to the container; a tap opens the app's store page. */
    public static void show(Activity activity, PromoCard card, int layoutId, ViewGroup container, boolean isPrimary) {
        View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        ((TextView) view.findViewById(R.id.promo_title)).setText(card.title);
        ((TextView) view.findViewById(R.id.promo_description)).setText(card.description);
        ImageView icon = view.findViewById(R.id.promo_icon);
        try {
            Glide.with(activity).load(FirebaseStorage.getInstance().getReferenceFromUrl(card.iconUrl).getLocalFile()).into(icon);
        } catch (IllegalArgumentException e) {
            // the card keeps its placeholder icon
        }
        view.setOnClickListener(v -> openStore(activity, card.id));
        container.addView(view);
    }

    static void openStore(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
