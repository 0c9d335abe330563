/*
 * Robolectric tests of the promo cards and the one-time promo dialog that MainActivity shows. Each
 * test picks its remote-config data by pointing the static ConfigStore.dataFile at a resource file
 * before the activity starts. Before each test a small PNG is written under the FirebaseStorage
 * root for every promo image name. After each test the path goes back to the default file, since
 * the static field outlives the test. settle gives work on other threads time to post back to the
 * main looper before views are read.
 */
package promo.onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.zalvivia.formobile.MainActivity;
import com.zalvivia.formobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import remoteconfig.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    private Application app;

    @Before
    public void storage() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Sets the static storage root to a folder in the app cache; the PNGs below are written
        // under it.
        FirebaseStorage.root = new File(app.getCacheDir(), "cloud");
        for (String name : new String[]{"first", "never", "second", "page", "feature"}) {
            File file = new File(FirebaseStorage.root, "promo/" + name + ".png");
            // The promo folder does not exist on the first pass, so the file could not be opened
            // without this.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @After
    public void defaults() {
        ConfigStore.dataFile = "/remoteconfig/remote_config.json";
    }

    /**
     * Each of the 100 rounds moves the paused main looper 50 ms ahead and sleeps 10 ms of real
     * time. That is about 5 s of looper clock and at least 1 s of wall clock in all, so background
     * loads can finish and their posted results run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Reads the promo_title text of each direct child in order; a child without that TextView
     * throws.
     */
    private static List<String> titles(ViewGroup container) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            titles.add(((TextView) container.getChildAt(i).findViewById(R.id.promo_title)).getText().toString());
        }
        return titles;
    }

    private MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Runs the tasks that setup left queued on the main looper before the activity is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cardsAreDrawnByWeightAndNeverTwice() throws Exception {
        ConfigStore.dataFile = "/remoteconfig/promo.json";
        MainActivity activity = startMain();
        settle();
        List<String> drawer = titles(activity.findViewById(R.id.onboard_linking_view));
        List<String> page = titles(activity.findViewById(R.id.linkings_exchange));
        assertEquals(1, drawer.size());
        assertEquals(1, page.size());
        assertFalse(drawer.contains("Never shown"));
        assertFalse(page.contains("Never shown"));

        FrameLayout container = new FrameLayout(activity);
        // Asks for three cards, yet the assertions below expect two, the First and Second apps
        // only, with no card repeated and Never shown left out.
        LinkingLauncher.show(activity, 3, R.layout.view_linkings_exchange, container, true);
        settle();
        List<String> all = titles(container);
        assertEquals(2, all.size());
        assertTrue(all.contains("First app"));
        assertTrue(all.contains("Second app"));

        // Picks the package of whichever card was drawn first, since the draw decides their order.
        String id = all.get(0).equals("First app") ? "com.example.first" : "com.example.second";
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Makes the Play Store link resolve to a browser activity, so the click has something to
        // start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, browser);
        // Drops the intents queued while MainActivity started, so the next one read is the
        // click's.
        shadowOf(app).clearNextStartedActivities();
        container.getChildAt(0).performClick();
        assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void thePromoPageShowsOnce() throws Exception {
        ConfigStore.dataFile = "/remoteconfig/promo.json";
        startMain();
        settle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertNotNull(page);
        assertEquals("Try First app", ((TextView) page.findViewById(R.id.promo_title)).getText().toString());
        assertTrue(app.getSharedPreferences("linking", Context.MODE_PRIVATE).contains("POPUP_SHOWN"));

        // Clears the recorded dialog; the second launch keeps the same preferences, so POPUP_SHOWN
        // must stop the page from showing again.
        ShadowDialog.reset();
        startMain();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyOrMalformedValueShowsNothing() throws Exception {
        ConfigStore.dataFile = "/remoteconfig/malformed.json";
        MainActivity activity = startMain();
        settle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.onboard_linking_view)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.linkings_exchange)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing was shown, so the once-only flag must not be set either.
        assertFalse(app.getSharedPreferences("linking", Context.MODE_PRIVATE).contains("POPUP_SHOWN"));
    }

    @Test
    public void aPreloadWhoseImagesAreAllRejectedReportsFailure() {
        // A one-slot array, since the anonymous callback can only change a captured final local
        // through it.
        boolean[] failed = {false};
        ImagePreloader.loadImages(startMain(), Arrays.asList("https://example.com/page.png"), new ImagePreloader.ImageLoadCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        });
        // Checked with no looper idling after loadImages, so the failure must be reported before
        // that call returns.
        assertTrue(failed[0]);
    }
}
