/*
 * Lets the user switch a background service on or off and choose between two notification colours,
 * stored as one boolean in a private preferences file. The switch starts or stops
 * RealtimeScannerService and locks the colour checkboxes while the service runs. The two
 * checkboxes mirror each other: ticking one unticks the other and saves the choice. If the service
 * is running, it is stopped and started again so it rebuilds its notification with the new layout.
 * The service reads the colour through isGreenColor, so both sides use the same file and key.
 */
package com.zalvivia.formobile.realtimescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;

import billing.SessionHolder;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ToolbarActivity;

public class RealtimeScannerActivity extends ToolbarActivity {
	private static final String PREFERENCES = "widget";
	private static final String KEY_COLOR = "color";
	private Switch toggle;
	private CheckBox chkGreen;
	private CheckBox chkYellow;

	public static boolean isGreenColor(Context context) {
		// Defaults to true, so green is used until a choice has been saved.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getBoolean(KEY_COLOR, true);
	}

	private void saveColor() {
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_COLOR, chkGreen.isChecked());
		// commit writes synchronously, so the new value is stored before the restarted service
		// reads it through isGreenColor.
		editor.commit();
	}

	public static void startRealtimeService(Context context) {
		Intent service = new Intent(context, RealtimeScannerService.class);

		// From Android O a background start must go through startForegroundService, and the
		// service then calls startForeground from onHandleIntent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_realtime_scanner);

		// Toolbar
		setupToolbar();
		setupBanner(this);

		// Views
		toggle = findViewById(R.id.switchRTS);
		chkGreen = findViewById(R.id.color_green);
		chkYellow = findViewById(R.id.color_yellow);

		// Initial state
		if(RealtimeScannerService.isServiceRunning(this)) {
			toggle.setChecked(true);
			chkYellow.setEnabled(false);
			chkGreen.setEnabled(false);
		} else {
			toggle.setChecked(false);
		}

		// Events
		toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Checking first skips a second start of a running service and a stop of one that is
			// not running.
			boolean started = RealtimeScannerService.isServiceRunning(this);

			if (isChecked) {
				chkYellow.setEnabled(false);
				chkGreen.setEnabled(false);
				if(!started) {
					startRealtimeService(this);
				}
			} else {
				chkYellow.setEnabled(true);
				chkGreen.setEnabled(true);
				if(started) {
					stopService(new Intent(this, RealtimeScannerService.class));
				}
			}
		});

		// Both boxes are set from the same value, so exactly one is ticked. This happens before
		// their listeners are attached, so restoring the state neither saves nor restarts the
		// service.
		chkGreen.setChecked(isGreenColor(this));
		chkYellow.setChecked(!isGreenColor(this));
		chkGreen.setOnCheckedChangeListener((button, isChecked) -> onGreenToggled(this, button, isChecked));
		// Setting the other box fires that box's listener, which sets this box to the value it
		// already holds. setChecked does not notify for an unchanged value, so the chain stops
		// there.
		chkYellow.setOnCheckedChangeListener((c, b) -> {
			chkGreen.setChecked(!b);
			saveColor();

			if(RealtimeScannerService.isServiceRunning(this)) {
				stopService(new Intent(this, RealtimeScannerService.class));
				startRealtimeService(this);
			}
		});
	}

	/**
	 * Static handler for the green box; it takes the activity so it can reach the private checkbox
	 * and saveColor.
	 */
	static public void onGreenToggled(RealtimeScannerActivity activity, CompoundButton button, boolean isChecked) {
		activity.chkYellow.setChecked(!isChecked);
		activity.saveColor();

		if(RealtimeScannerService.isServiceRunning(activity)) {
			activity.stopService(new Intent(activity, RealtimeScannerService.class));
			RealtimeScannerActivity.startRealtimeService(activity);
		}
	}

	public void setupBanner(Activity activity) {
		if (!SessionHolder.isSubscribed()) {
		}
	}

	public void setupBannerFragment(Activity activity, View bannerPlaceholder) {
		if (!SessionHolder.isSubscribed()) {
		}
	}

}
