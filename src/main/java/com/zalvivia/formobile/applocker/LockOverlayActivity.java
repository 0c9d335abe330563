/*
 * Lock screen that LockerService opens over a locked app, with that app's package name in
 * EXTRA_PACKAGE. A drawn pattern is encoded as in LockActivity and compared with "pattern" in
 * APPLOCK_GENERAL. On a match it stores the current time under the package in APPLOCK_APPS, which
 * the service reads as a recent unlock, and finishes. On a mismatch it shows an error and clears
 * the drawing for another try.
 */
package com.zalvivia.formobile.applocker;

import com.zalvivia.formobile.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvivia.formobile.base.ToolbarActivity;

import java.util.List;

import billing.SessionHolder;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

public class LockOverlayActivity extends ToolbarActivity {

	public static final String EXTRA_PACKAGE = "package";
	
	private PatternLockView mLockPattern;
	private TextView tvLockText;
	private String pkg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aw_activity_lock_overlay);
		
		mLockPattern = (PatternLockView)findViewById(R.id.aw_lock_pattern);
		tvLockText = (TextView)findViewById(R.id.tv_lock_text);
		setupToolbar();
		setupLocker();
		
		setupBanner(this);
		
		Bundle extras = getIntent().getExtras();
		// The listener reads this field only when a drawing completes, so setting it after
		// setupLocker is enough.
		pkg = extras.getString(EXTRA_PACKAGE);
	}
	
	private void setupLocker(){
		mLockPattern.addPatternLockListener(new PatternLockViewListener(){
			
			@Override
			public void onStarted(){}
			
			@Override
			public void onProgress(List<PatternLockView.Dot> list){}
			
			@Override
			public void onComplete(List<PatternLockView.Dot> list){
				final String text = PatternLockUtils.patternToString(mLockPattern, list);
				final String pattern = getSharedPreferences("APPLOCK_GENERAL", Context.MODE_PRIVATE).getString("pattern", null);
				// equals returns false for a null argument, so with no stored pattern no drawing
				// matches.
				if(text.equals(pattern)){
					tvLockText.setText(R.string.msg_success);
					final String pkg = LockOverlayActivity.this.pkg;
					final SharedPreferences.Editor editor = getSharedPreferences("APPLOCK_APPS", MODE_PRIVATE).edit();
					// The service skips locking while less than 5000 ms has passed since this
					// time; for example, reopening the app 3000 ms after unlocking gives 3000,
					// which is not over 5000, so no lock screen.
					editor.putLong(pkg, System.currentTimeMillis());
					editor.commit();
					finish();
				}else{
					tvLockText.setText(R.string.msg_error);
					mLockPattern.clearPattern();
				}
			}
			
			@Override
			public void onCleared(){}
			
		});
	}
	
	public void setupBanner(Activity activity){
		if (!SessionHolder.isSubscribed()) {
		}
	}
	
	public void setupBannerFragment(Activity activity, View view){
		if (!SessionHolder.isSubscribed()) {
		}
	}
}
