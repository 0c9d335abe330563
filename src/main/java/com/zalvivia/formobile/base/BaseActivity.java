/*
 * Shared base for the app's activities: back presses go through a ConfirmHelper prompt before the
 * activity closes, and each resume loads and shows ads unless the session is subscribed. The
 * volatile runningThread flag is cleared on finish and on destroy, so code on other threads sees
 * the change.
 */
package com.zalvivia.formobile.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import billing.SessionHolder;

import dialog.ConfirmHelper;

import ads.AppAds;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    public volatile boolean runningThread;

    public BaseActivity() {
        this.runningThread = false;
    }

    @Override
    public void finish() {
        super.finish();
        if (this.runningThread) {
            this.runningThread = false;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only inside the callback handed to ConfirmHelper, not directly
        // here.
        ConfirmHelper.confirm(this, true, () -> super.onBackPressed());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.runningThread) {
            this.runningThread = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SessionHolder.isSubscribed()) return;

        AppAds.load(this);
        AppAds.show(this);

    }

    public void setStatusBarColor(String color) {

        getWindow().setStatusBarColor(Color.parseColor(color));

    }
}
