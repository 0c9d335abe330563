/*
 * Exercises the real-time protection switch and its service. Turning the switch on must start
 * RealtimeScannerService. The test then runs that service by hand and checks that its foreground
 * notification uses the chosen colour's layout and that a notification button opens its screen.
 * When the shadow ActivityManager reports the service as running, the switch must start checked,
 * and turning it off must stop the service.
 */
package com.zalvivia.formobile.realtimescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.appscanner.AppScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RealtimeProtectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the started service as the system would, until it shows its notification. */
    private Notification runService(Intent intent) throws InterruptedException {
        // create() only calls onCreate, so onHandleIntent is run on its own thread while this one
        // polls up to 200 × 20 ms = 4 s for the foreground notification.
        RealtimeScannerService service = Robolectric.buildService(RealtimeScannerService.class, intent).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        Notification notification = null;
        for (int i = 0; i < 200 && notification == null; i++) {
            Thread.sleep(20);
            notification = shadowOf(service).getLastForegroundNotification();
        }
        // onDestroy and interrupt are there to end the worker, and join waits so the thread does
        // not outlive the test.
        service.onDestroy();
        worker.interrupt();
        worker.join();
        return notification;
    }

    private static void markRunning(Context context, boolean running) {
        // Fills the shadow ActivityManager's running-service list with one entry naming the
        // service, or empties it; isServiceRunning must report true after the former.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, RealtimeScannerService.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    @Test
    public void switchOnStartsTheServiceWithTheChosenColoursNotification() throws Exception {
        RealtimeScannerActivity activity = Robolectric.buildActivity(RealtimeScannerActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.color_yellow)).setChecked(true);
        ((Switch) activity.findViewById(R.id.switchRTS)).setChecked(true);
        // Ticking yellow and then the switch must queue a start of the service, whose intent is
        // then run below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RealtimeScannerService.class.getName(), started.getComponent().getClassName());

        Notification notification = runService(started);
        assertEquals(R.layout.view_notification_yellow, notification.contentView.getLayoutId());

        // a notification button opens its screen
        View views = notification.contentView.apply(app, new FrameLayout(app));
        // The notification's RemoteViews are inflated into real views so a button can be clicked;
        // idling lets the resulting activity start happen.
        views.findViewById(R.id.modules_scanner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppScannerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchOffStopsTheRunningService() {
        markRunning(app, true);
        assertTrue(RealtimeScannerService.isServiceRunning(app));
        RealtimeScannerActivity activity = Robolectric.buildActivity(RealtimeScannerActivity.class).setup().get();
        Switch toggle = activity.findViewById(R.id.switchRTS);
        // With the service reported running, the screen must show the switch already on.
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        assertEquals(RealtimeScannerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
