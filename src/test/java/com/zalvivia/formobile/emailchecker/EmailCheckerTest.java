/*
 * Runs the e-mail breach check screens against a local BreachService serving stub data. Before
 * each test the breach_service_url setting points the app at that service, and the service is
 * stopped afterwards. Each check goes from the entry screen through the lookup screen to the next
 * screen. That is the breach list when breaches are found, the success screen when none are or the
 * service is down, and only a toast for bad input. The last test checks that a recycled breach row
 * does not keep a logo from an earlier binding.
 */
package com.zalvivia.formobile.emailchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.Screens;
import com.zalvivia.formobile.SuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import breachdata.Breach;
import breachservice.BreachService;

@RunWith(RobolectricTestRunner.class)
public class EmailCheckerTest {
    private Application app;
    private BreachService service;

    @Before
    public void localService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = new BreachService(Paths.get("stubs", "breach-service"), 0);
        // commit() writes synchronously, so the URL is stored before any activity is built.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("breach_service_url", service.baseUrl()).commit();
    }

    @After
    public void stop() {
        service.stop();
    }

    /** Starts the check for the address from the first screen and returns the result screen's intent. */
    private Intent check(String email) throws InterruptedException {
        EmailChecker1Activity first = Robolectric.buildActivity(EmailChecker1Activity.class).setup().get();
        ((EditText) first.findViewById(R.id.edit_email)).setText(email);
        first.findViewById(R.id.btn_check).performClick();
        // The entry screen must start the lookup screen with the address as the "email" extra.
        // That intent then builds the second screen, and the intent returned by Screens.awaitNext
        // for it is the result.
        Intent lookup = shadowOf(first).getNextStartedActivity();
        assertEquals(email, lookup.getStringExtra("email"));
        Activity second = Robolectric.buildActivity(EmailChecker2Activity.class, lookup).setup().get();
        return Screens.awaitNext(second);
    }

    @Test
    public void anAddressWithBreachesAndPastesEndsInTheBreachList() throws Exception {
        Intent result = check("test@example.com");
        assertEquals(EmailChecker3Activity.class.getName(), result.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<Breach> breaches = (ArrayList<Breach>) result.getSerializableExtra("breaches");
        // The stub data yields three breaches for this address, and a positive scan time shows the
        // check was recorded.
        assertEquals(3, breaches.size());
        assertTrue(EmailChecker1Activity.getScanTime(app) > 0);

        EmailChecker3Activity list = Robolectric.buildActivity(EmailChecker3Activity.class, result).setup().get();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.breach_list)).getAdapter().getItemCount());
        // Continue and then done must leave the list screen finishing.
        list.findViewById(R.id.btn_continue).performClick();
        list.findViewById(R.id.btn_done).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void anAddressWithNoneEndsInSuccess() throws Exception {
        assertEquals(SuccessActivity.class.getName(), check("nobody@example.com").getComponent().getClassName());
    }

    @Test
    public void aFailingServiceStillEndsTheCheck() throws Exception {
        // Stopping the service first makes the lookup fail, yet the check must still end on the
        // success screen.
        service.stop();
        assertEquals(SuccessActivity.class.getName(), check("test@example.com").getComponent().getClassName());
    }

    @Test
    public void anEmptyOrMalformedAddressIsRefused() {
        EmailChecker1Activity first = Robolectric.buildActivity(EmailChecker1Activity.class).setup().get();
        // Both addresses must be refused with no activity started and the email_invalid toast
        // shown. getNextStartedActivity consumes the queue, so each round sees only its own start.
        for (String address : new String[]{"", "not-an-address"}) {
            ((EditText) first.findViewById(R.id.edit_email)).setText(address);
            first.findViewById(R.id.btn_check).performClick();
            assertNull(shadowOf(first).getNextStartedActivity());
            assertEquals(app.getString(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRecycledBreachRowShowsOnlyTheLogoOfItsLastBreach() throws Exception {
        // Logo URLs sit beside the API path on the same service, with /api/v3/ swapped for
        // /logos/.
        String logos = service.baseUrl().replace("/api/v3/", "/logos/");
        List<Breach> breaches = new ArrayList<>();
        for (String logo : new String[]{"exampleshop.png", "missing.png"}) {
            Breach breach = new Breach();
            // Only the logo matters here, so every text field reuses the file name.
            breach.title = breach.date = breach.description = logo;
            breach.logoPath = logos + logo;
            breaches.add(breach);
        }
        Fragment1.ListAdapter adapter = new Fragment1.ListAdapter(app, breaches);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // The same holder is bound to the first breach and at once rebound to the second, whose
        // logo file is named missing.png.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Gives the logo loads 2 s of real time, idling the main looper every 20 ms so their
        // results are delivered. A late first logo would then land on the rebound row.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ImageView icon = row.itemView.findViewById(R.id.img_icon);
        assertNull("the first breach's logo arrived after the row was rebound", ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }
}
