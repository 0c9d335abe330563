/*
 * Polls which app is in the foreground and opens the lock screen over locked apps. onCreate gets
 * the usage stats service and posts foreground notification 115. onHandleIntent holds a partial
 * wake lock and, every 200 ms, reads usage events from the last 5 seconds, taking the last resumed
 * package. When that package differs from lastPackage, is listed in APPLOCK_APPS and was last
 * unlocked over 5 seconds ago, LockOverlayActivity is started. onDestroy and onTaskRemoved clear
 * running to end the loop and release the wake lock.
 */
package com.zalvivia.formobile.applocker;

import com.zalvivia.formobile.R;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.Map;

public class LockerService extends IntentService {

	public UsageStatsManager usageStatsManager;
	
	/**
	 * Volatile because it is cleared in lifecycle callbacks on the main thread and read by the
	 * worker thread running onHandleIntent.
	 */
	public volatile boolean running = true;
	
	/**
	 * Checks run only when the foreground package changes, so staying in a locked app does not
	 * reopen the lock screen every poll; starting empty makes the first resumed package count as a
	 * change.
	 */
	public String lastPackage = "";
	
	public PowerManager.WakeLock wakeLock;
	
	public LockerService(){
		super("LockerService");
		// If the process is killed before onHandleIntent returns, the system restarts the service
		// and delivers the intent again, so polling resumes.
		setIntentRedelivery(true);
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		usageStatsManager = (UsageStatsManager)getSystemService(Context.USAGE_STATS_SERVICE);
		
		final Intent notificationIntent = new Intent(this, LockAppsActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
		PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		
		final NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			NotificationChannel channel = manager.getNotificationChannel("APPLOCKER_NOTIFICATION");
			// A channel is created only when missing; an existing one keeps its settings.
			if(channel == null){
				channel = new NotificationChannel("APPLOCKER_NOTIFICATION", "App Locker",
				NotificationManager.IMPORTANCE_HIGH);
				channel.setSound(null, null);
				manager.createNotificationChannel(channel);
			}
		}
		
		final Notification.Builder notification = new Notification.Builder(this);
		notification.setSmallIcon(R.drawable.aw_ic_notification);
		notification.setContentTitle(getString(R.string.aw_applocker_notification)).setColor(Color.parseColor("#03CF6E"))
		.setAutoCancel(false).setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setContentIntent(pendingIntent)
		.setSound(null);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			notification.setChannelId("APPLOCKER_NOTIFICATION");
		}
		
		// Called in onCreate so the foreground promise made by startForegroundService is kept.
		startForeground(115, notification.build());
	}
	
	@Override
	public void onTaskRemoved(final Intent rootIntent){
		super.onTaskRemoved(rootIntent);
		running = false;
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			final NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(115);
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		running = false;
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			final NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(115);
		}
	}
	
	@Override
	public void onHandleIntent(final Intent intent){
		wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LockerService::WakeLock");
        this.wakeLock.acquire();
		while(running){
			String currentPkg = null;
			final long currentTime = System.currentTimeMillis();
			// With no resume event in the 5000 ms window, currentPkg stays null and lastPackage is
			// kept.
			final UsageEvents usageEvents = usageStatsManager.queryEvents(currentTime - 5000, currentTime);
			final UsageEvents.Event event = new UsageEvents.Event();
			// Events arrive in time order, so the last resumed package read is the most recent
			// one.
			while(usageEvents.hasNextEvent()){
				usageEvents.getNextEvent(event);
				if(event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED)
					currentPkg = event.getPackageName();
			}
			if(currentPkg != null && !lastPackage.equals(currentPkg)){
				@SuppressWarnings("unchecked")
					Map<String, Long> aList = (Map<String, Long>)getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).getAll();
				if(aList.containsKey(currentPkg)){
					// ask again unless the app was unlocked within the last 5 seconds
					if(System.currentTimeMillis() - aList.get(currentPkg) > 5000){
						final Intent lockIntent = new Intent(this, LockOverlayActivity.class);
						lockIntent.putExtra(LockOverlayActivity.EXTRA_PACKAGE, currentPkg);
						// NEW_TASK is required to start an activity from a service context.
						lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						lockIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						lockIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						startActivity(lockIntent);
					}
				}
				// Updated for unlocked apps too, so returning to a locked app after any other app
				// counts as a change.
				lastPackage = currentPkg;
			}
			try{
				// The 200 ms sleep sets the polling rate; an interrupt only shortens one wait.
				Thread.sleep(200);
			}catch(Exception ignored){}
		}
	}
}
