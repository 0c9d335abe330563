/*
 * Lets the user pick which installed apps to lock, and starts or stops LockerService. onCreate
 * wires the list and buttons, styles the start button by whether the service runs, asks for
 * overlay and usage-access permissions, and opens LockActivity if no pattern is stored. It then
 * loads the app list on a worker thread. Loaded items reach mApps on the UI thread and checkbox
 * taps update them. Starting the service rewrites "APPLOCK_APPS" with one entry per checked
 * package, which the service treats as the set of locked packages.
 */
package com.zalvivia.formobile.applocker;

import com.zalvivia.formobile.R;

import apps.AppInfo;
import apps.AppItem;
import apps.AppScanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.ViewAnimations;
import app.ui.ItemListDialog;
import app.ui.PermissionUtils;

import com.zalvivia.formobile.base.ToolbarActivity;
import com.zalvivia.formobile.utils.AppsCheckboxListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import service.ServiceStateUtils;

import scan.PermissionComparator;

public class LockAppsActivity extends ToolbarActivity {

	private ImageView imgLoading;
	private Button btnStart, btnPattern;
	private TextView tvTotalApps;
	private CheckBox chkCheckAll;
	private AppsCheckboxListAdapter adapter;

	/**
	 * Filled once by loadApps on the UI thread and handed to the adapter in onAppsLoaded;
	 * checkedNum and toggleLockService read the checked flags from here.
	 */
	private List<AppItem> mApps = new ArrayList<AppItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aw_activity_apps_al);
		setupToolbar();
		imgLoading = (ImageView)findViewById(R.id.img_loading);
		btnStart = (Button)findViewById(R.id.aw_btn_start);
		btnPattern = (Button)findViewById(R.id.aw_btn_pattern);
		tvTotalApps = (TextView)findViewById(R.id.tv_total_apps);
		chkCheckAll = (CheckBox)findViewById(R.id.chk_check_all);
		RecyclerView mList = (RecyclerView)findViewById(R.id.recycler_view_list);
		mList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AppsCheckboxListAdapter(this);
		adapter.setShowSize(false);
		adapter.setClickListener((view, position)->toggleAppChecked(LockAppsActivity.this, view, position));
		mList.setAdapter(adapter);
		btnPattern.setOnClickListener((v)->openPatternSetup(LockAppsActivity.this, v));
		btnStart.setOnClickListener((v)->toggleLockService(LockAppsActivity.this, v));
		// Only the running case enables the button here; otherwise its enabled state is left as
		// laid out until toggleAppChecked recomputes it.
		if(ServiceStateUtils.isRunning(this)){
			btnStart.setEnabled(true);
			btnStart.setText(R.string.msg_stop);
			btnStart.setBackground(AppCompatResources.getDrawable(this, R.drawable.aw_btn_red_bg));
		}else{
			btnStart.setText(R.string.msg_start);
			btnStart.setBackground(AppCompatResources.getDrawable(this, R.drawable.aw_btn_green_bg));
		}
		// Checking all is done by the adapter; the start button's enabled state is recomputed only
		// in toggleAppChecked.
		chkCheckAll.setOnCheckedChangeListener((b, v)->adapter.checkAll(v));
		checkPermissions();
		// With no stored pattern the overlay would have nothing to match, so pattern setup opens
		// on top first, while load below still runs.
		if(getSharedPreferences("APPLOCK_GENERAL", Context.MODE_PRIVATE).getString("pattern", null) == null)
			startActivity(new Intent(this, LockActivity.class));
		
		load();
	}
	
	/**
	 * Returns early when both permissions are held; otherwise the dialog lists only the missing
	 * ones. The flags captured here pick which settings screens may open, and each is checked
	 * again at click time in case it was granted meanwhile.
	 */
	private void checkPermissions(){
		final boolean hasOverlay = Settings.canDrawOverlays(this);
		final boolean hasUsage = PermissionUtils.hasUsageStatsPermission(this);
		if(hasOverlay && hasUsage)
			return;
		ItemListDialog dialog = new ItemListDialog(this, R.layout.aw_dialog_perms_app_locker, true);
		if(!hasOverlay){
			String text = getString(R.string.aw_permission_overlay_al);
			dialog.items.add(text);
		}
		if(!hasUsage){
			String text = getString(R.string.aw_permission_usages_al);
			dialog.items.add(text);
		}
		View.OnClickListener enableRequestListener = (v)->{
			if(!hasOverlay && !Settings.canDrawOverlays(this)){
				PackageManager packageManager = getPackageManager();
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
				// Tries the settings screen for this package first; if nothing resolves it, the
				// assignment inside the condition swaps in the generic screen, and if that also
				// fails nothing is launched.
				if(intent.resolveActivity(packageManager) != null || (intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)).resolveActivity(packageManager) != null){
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					// Request codes 333 (overlay) and 222 (usage access) are matched in
					// onActivityResult; when both are missing, both screens are started one after
					// the other.
					startActivityForResult(intent, 333);
				}
			}
			if(!hasUsage && !PermissionUtils.hasUsageStatsPermission(this)){
				PackageManager packageManager = getPackageManager();
				Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:" + getPackageName()));
				if(intent.resolveActivity(packageManager) != null || (intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)).resolveActivity(packageManager) != null){
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivityForResult(intent, 222);
				}
			}
			dialog.dismiss();
		};
		dialog.findViewById(R.id.btn_active).setOnClickListener(enableRequestListener);
		dialog.findViewById(R.id.btn_close).setOnClickListener((v)->dismissPermissionDialog(LockAppsActivity.this, dialog, v));
		dialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result code is ignored; each permission is queried again, and the screen closes if
		// the one just requested is still missing.
		switch(requestCode){
			case 222:
				if(!PermissionUtils.hasUsageStatsPermission(this)){
					finish();
				}
				break;
			case 333:
				if(!Settings.canDrawOverlays(this)){
					finish();
				}
				break;
		}
	}
	
	/**
	 * Counts the checked items in mApps; for example, 3 checked out of 40 apps returns 3, and
	 * toggleAppChecked enables the start button only when the count is not 0.
	 */
	private Integer checkedNum(){
		int count = 0;
		for(AppItem item : mApps){
			if(item.checked)
				count++;
		}
		return (count);
	}
	
	/**
	 * A tap anywhere on a row flips that row's checkbox and copies the new state into the
	 * adapter's item before recounting.
	 */
	public static void toggleAppChecked(LockAppsActivity self, View view, int position){
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
		checkBox.setChecked(!checkBox.isChecked());
		self.adapter.getItem(position).checked = checkBox.isChecked();
		self.btnStart.setEnabled(self.checkedNum() != 0);
	}
	
	public static void openPatternSetup(LockAppsActivity self, View view){
		self.startActivity(new Intent(self, LockActivity.class));
	}
	
	/**
	 * When the service runs it is stopped and the button reset to start; otherwise the locked set
	 * is rebuilt and the service started.
	 */
	public static void toggleLockService(LockAppsActivity self, View view){
		if(ServiceStateUtils.isRunning(self)){
			self.stopService(new Intent(self, LockerService.class));
			self.btnStart.setText(R.string.msg_start);
			self.btnStart.setBackground(AppCompatResources.getDrawable(self, R.drawable.aw_btn_green_bg));
		}else{
			List<AppItem> list = self.mApps;
			SharedPreferences.Editor editor = self.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).edit();
			// Clearing first drops apps that were locked in earlier runs but are now unchecked.
			editor.clear();
			for(AppItem item : list){
				if(item.checked){
					// A stored time of 0 means never unlocked: the service's test now minus 0 is
					// over 5000 ms, so the app is locked the first time it opens.
					editor.putLong(item.info.packageName, 0);
				}
			}
			// Written synchronously so the service reads the new set on its first poll.
			editor.commit();
			self.startLockService();
			self.btnStart.setText(R.string.msg_stop);
			self.btnStart.setBackground(AppCompatResources.getDrawable(self, R.drawable.aw_btn_red_bg));
		}
	}
	
	private void load(){
		// The animation is kept so onAppsLoaded can cancel it once the list is shown.
		Animation anim = ViewAnimations.rotate(imgLoading, 360, 1000, true);
		Thread t = new Thread(() -> loadApps(this, anim));
		t.start();
	}
	
	public static void loadApps(LockAppsActivity self, Animation anim){
		// Scanning and icon loading run on the worker thread, so the UI is not blocked; results
		// are sorted by name.
		ArrayList<AppInfo> list = AppScanner.getInstalledApps(self, AppScanner.ALL_APPS, true);
		Collections.sort(list, PermissionComparator.BY_NAME);
		boolean isRunning = ServiceStateUtils.isRunning(self);
		@SuppressWarnings("unchecked")
			Map<String, Long> aList = (Map<String, Long>)self.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).getAll();
		List<AppItem> items = new ArrayList<AppItem>();
		for(AppInfo info: list){
			AppItem item = new AppItem(info, info.loadIcon(self));
			// apps saved as locked are shown checked only while the service runs
			if(isRunning && aList != null && aList.containsKey(info.packageName))
				item.checked = true;
			items.add(item);
		}
		// the list is handed over on the UI thread, which alone reads it
		self.runOnUiThread(() -> { self.mApps.addAll(items); onAppsLoaded(self, anim); });
	}
	
	public static void onAppsLoaded(LockAppsActivity self, Animation anim){
		self.adapter.setData(self.mApps);
		anim.cancel();
		anim.reset();
		self.imgLoading.clearAnimation();
		self.imgLoading.setVisibility(View.GONE);
		// The total is the number of listed apps, not the number checked.
		self.tvTotalApps.setText(self.getString(R.string.aw_text_intotal, self.adapter.getItemCount()));
	}
	
	private void startLockService(){
		final Intent intent = new Intent(this, LockerService.class);
		// From Android O on, a service started in the background must be a foreground service,
		// which LockerService becomes by calling startForeground in onCreate.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			startForegroundService(intent);
		else
			startService(intent);
	}
	
	/**
	 * Closing the permission dialog without granting also closes this screen.
	 */
	public static void dismissPermissionDialog(LockAppsActivity self, ItemListDialog dialog, View view){
		dialog.dismiss();
		self.finish();
	}
}
