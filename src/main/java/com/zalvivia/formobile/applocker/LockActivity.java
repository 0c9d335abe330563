/*
 * Saves the unlock pattern. When the user finishes drawing on the pattern view, the dots are
 * turned into a string and stored under "pattern" in the "APPLOCK_GENERAL" preferences, where
 * LockOverlayActivity later compares against it. After saving, the screen shows a confirmation and
 * closes itself 800 ms later.
 */
package com.zalvivia.formobile.applocker;

import com.zalvivia.formobile.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.andrognito.patternlockview.PatternLockView;
import com.zalvivia.formobile.base.ToolbarActivity;

import java.util.List;

import billing.SessionHolder;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

public class LockActivity extends ToolbarActivity {

	private PatternLockView mLockPattern;
	private TextView tvLockText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aw_activity_lock);
		
		mLockPattern = (PatternLockView)findViewById(R.id.aw_lock_pattern);
		tvLockText = (TextView)findViewById(R.id.tv_lock_text);
		setupToolbar();
		setupLocker();
		
		setupBanner(this);
	}
	
	private void setupLocker(){
		mLockPattern.addPatternLockListener(new PatternLockViewListener(){
			
			@Override
			public void onStarted(){}
			
			@Override
			public void onProgress(List<PatternLockView.Dot> list){}
			
			@Override
			public void onComplete(List<PatternLockView.Dot> list){
				// The dots are encoded with the same PatternLockUtils call that
				// LockOverlayActivity uses, so a stored pattern and a redrawn one give equal
				// strings.
				final String text = PatternLockUtils.patternToString(mLockPattern, list);
				final SharedPreferences.Editor editor = getSharedPreferences("APPLOCK_GENERAL", Context.MODE_PRIVATE).edit();
				// Every completed drawing replaces the stored pattern; there is no second drawing
				// to confirm it.
				editor.putString("pattern", text);
				// commit writes synchronously, so the pattern is stored before the screen closes
				// and LockAppsActivity or the overlay reads it.
				editor.commit();
				
				tvLockText.setText(R.string.msg_pattern_saved);
				
				// The delay keeps the saved message on screen for 800 ms before finish runs on the
				// main thread.
				new Handler(Looper.getMainLooper()).postDelayed(() -> finish(), 800);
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
