/*
 * Runs as a foreground service that shows a custom notification with shortcuts into four screens
 * and keeps its worker thread busy until told to stop. onHandleIntent picks the green or yellow
 * layout from the preference the activity stores and wires each shortcut to a PendingIntent. It
 * builds the notification on a channel on Android O and later, calls startForeground with id 119,
 * and holds a partial wake lock while it loops. onDestroy and onTaskRemoved clear the running flag
 * to end that loop, release the lock and cancel notification 119. isServiceRunning lets the
 * activity check the state without binding.
 */
package com.zalvivia.formobile.realtimescanner;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zalvivia.formobile.MainActivity;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.memorycleaner.MemoryCleanerActivity;
import com.zalvivia.formobile.tests.TestsActivity;

public class RealtimeScannerService extends IntentService {
	/**
	 * volatile because onDestroy and onTaskRemoved write it on the main thread while the
	 * IntentService worker thread reads it in the loop.
	 */
	public volatile boolean running = true;
	public PowerManager.WakeLock wakeLock;
	public NotificationManager nm;
	public RemoteViews remoteViews;

	public static boolean isServiceRunning(Context context) {
		// Matches on the fully qualified class name; Integer.MAX_VALUE asks for the list without a
		// size cap.
		for (ActivityManager.RunningServiceInfo service : ((ActivityManager)
				context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
			if (RealtimeScannerService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		running = false;
		// isHeld is checked because releasing a reference-counted wake lock that is not held
		// throws.
		if (wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(119);
		}
	}

	/**
	 * With redelivery on, the system restarts the service with its start intent if the process
	 * dies before onHandleIntent returns. Because the loop keeps onHandleIntent from returning,
	 * this covers the whole time the service is running.
	 */
	public RealtimeScannerService() { super("RealTimeScannerService"); setIntentRedelivery(true); }

	@Override
	public void onHandleIntent(Intent intent) {
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Notification view
		if(RealtimeScannerActivity.isGreenColor(this)) {
			remoteViews = new RemoteViews(getPackageName(), R.layout.view_notification_green);
		} else {
			remoteViews = new RemoteViews(getPackageName(), R.layout.view_notification_yellow);
		}

		Intent maini = new Intent(this, MainActivity.class);
		Intent appsi = new Intent(this, AppScannerActivity.class);
		Intent testi = new Intent(this, TestsActivity.class);
		Intent cclei = new Intent(this, MemoryCleanerActivity.class);
		cclei.putExtra("type", "booster");

		maini.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		appsi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		testi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		cclei.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// All four use request code 0, but their intents target different components, so they
		// remain four separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras, such as
		// "type", on an existing one.
		PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, maini, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent appsPendingIntent = PendingIntent.getActivity(this, 0, appsi, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent testPendingIntent = PendingIntent.getActivity(this, 0, testi, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent ccliPendingIntent = PendingIntent.getActivity(this, 0, cclei, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		remoteViews.setOnClickPendingIntent(R.id.logo, mainPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.modules_cleaner, ccliPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.modules_scanner, appsPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.modules_tests, testPendingIntent);

		NotificationCompat.Builder builder;
		// The channel is created only when it does not exist yet, at high importance with its
		// sound turned off. An existing channel is reused as it is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel;

			{
				String channelId = "REALTIMESCANNER_NOTIFICATION";
				String channelName = "Realtime Protection";

				notificationChannel = nm.getNotificationChannel(channelId);
				if (notificationChannel == null) {
					notificationChannel = new NotificationChannel(
							channelId,
							channelName,
							NotificationManager.IMPORTANCE_HIGH);
					notificationChannel.setSound(null, null);
					nm.createNotificationChannel(notificationChannel);
				}

				builder = new NotificationCompat.Builder(this, channelId);
			}
		} else {
			// Below O, NotificationCompat ignores the channel id.
			builder = new NotificationCompat.Builder(this, "REALTIMESCANNER_NOTIFICATION");
		}

		builder.setSmallIcon(R.drawable.ic_logo)
				.setCustomContentView(remoteViews)
				.setCustomBigContentView(remoteViews)
				.setColor(Color.parseColor("#03CF6E"))
				.setSound(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId("REALTIMESCANNER_NOTIFICATION");
		}

		// Start foreground
		startForeground(119, builder.build());

		PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
		// The lock has no timeout and keeps the CPU awake with the screen off until onDestroy or
		// onTaskRemoved releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RealtimeScannerService::WakeLock");
		wakeLock.acquire();

		// IntentService stops itself once onHandleIntent returns, so this loop is what keeps the
		// service and its notification alive. After running is cleared, the loop ends within one
		// 5000 ms sleep, or at once on interrupt.
		while (running) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ignored) { break; }
		}
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);

		// Called when the app's task is swiped away. It does the same cleanup as onDestroy so the
		// worker loop ends and the wake lock is freed.
		running = false;
		if (wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(119);
		}
	}

}
