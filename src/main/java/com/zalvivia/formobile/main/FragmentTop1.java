/*
 * Shows a protection score from 0 to 100 on an arc, with a matching colour set, shield image and
 * status text. The score comes from how recently each scan ran, read through each scanner's
 * getScanTime, plus whether the realtime service is running. onCreateView stores the widgets in
 * static fields so that the static animateProgress can repaint them for any caller holding a
 * Context. onResume calls it each time the screen comes back.
 */
package com.zalvivia.formobile.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.emailchecker.EmailChecker1Activity;
import com.zalvivia.formobile.filescanner.FileScannerActivity;
import com.zalvivia.formobile.fulltest.FullTestActivity;
import com.zalvivia.formobile.hiddenapps.HiddenAppsActivity;
import com.zalvivia.formobile.permissionscanner.PermissionScannerActivity;
import com.zalvivia.formobile.realtimescanner.RealtimeScannerService;

public class FragmentTop1 extends Fragment {
    /**
     * These fields are static, so they point at the views of the most recently created instance.
     * animateProgress must not run before an onCreateView has assigned them.
     */
    private static ArcProgress arcProgress;
    private static TextView tvProgressPercent;
    private static TextView tvProgressSecurity;
    private static ImageView ivShield;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_top1, container, false);
        arcProgress = v.findViewById(R.id.arcProgress);
        tvProgressPercent = v.findViewById(R.id.tv_progress_percent);
        tvProgressSecurity = v.findViewById(R.id.tv_progress_security);
        ivShield = v.findViewById(R.id.iv_shield);
        return v;
    }

    public static void animateProgress(Context context) {
        // A detached fragment passes a null context from onResume, so nothing is drawn in that
        // case.
        if (context == null) return;

        int percentage = 0;
        long curTime = System.currentTimeMillis();

        // A full test within the last day counts as complete protection
        if (curTime - FullTestActivity.getScanTime(context) < 24 * 60 * 60 * 1000)
            percentage = 100;
        else {
            // Partial credits add up to at most 15+15+20+10+20+10 = 90, so only a recent full test
            // reaches 100. For example, a recent app scan plus an email check gives 35, which
            // lands in the under-50 branch. Each window is 24*60*60*1000 = 86,400,000 ms.
            if (curTime - AppScannerActivity.getScanTime(context) < 24 * 60 * 60 * 1000)
                percentage += 15;
            if (curTime - FileScannerActivity.getScanTime(context) < 24 * 60 * 60 * 1000)
                percentage += 15;
            if (curTime - EmailChecker1Activity.getScanTime(context) < 24 * 60 * 60 * 1000)
                percentage += 20;
            if (curTime - HiddenAppsActivity.getScanTime(context) < 24 * 60 * 60 * 1000)
                percentage += 10;
            if (RealtimeScannerService.isServiceRunning(context))
                percentage += 20;
            if (curTime - PermissionScannerActivity.getScanTime(context) < 24 * 60 * 60 * 1000)
                percentage += 10;
        }
        tvProgressPercent.setText(percentage + "%");
        arcProgress.setProgress(percentage);
        // Three bands pick the colours, shield and label: below 50, 50 to 99, and exactly 100.
        if (percentage < 50) {
            arcProgress.setFinishedStrokeColor(Color.parseColor("#dc1b1b"));
            arcProgress.setUnfinishedStrokeColor(Color.parseColor("#ff9191"));
            ivShield.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shield_danger));
            tvProgressSecurity.setText(R.string.at_risk);
            tvProgressSecurity.setTextColor(Color.parseColor("#dc1b1b"));
        } else if (percentage < 100) {
            arcProgress.setFinishedStrokeColor(Color.parseColor("#ff6c00"));
            arcProgress.setUnfinishedStrokeColor(Color.parseColor("#ffc791"));
            ivShield.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shield_warning));
            tvProgressSecurity.setText(R.string.protected_some);
            tvProgressSecurity.setTextColor(Color.parseColor("#ff6c00"));
        } else {
            arcProgress.setFinishedStrokeColor(Color.parseColor("#00ba62"));
            arcProgress.setUnfinishedStrokeColor(Color.parseColor("#00ba62"));
            ivShield.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shield));
            tvProgressSecurity.setText(R.string.protected_completely);
            tvProgressSecurity.setTextColor(Color.parseColor("#00ba62"));
        }
        // The animator replaces the final value set just above by restarting from 0. It counts up
        // to the score over one second, updating both the arc and the percent text on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percentage);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            arcProgress.setProgress((Integer) animation.getAnimatedValue());
            tvProgressPercent.setText(animation.getAnimatedValue().toString() + "%");
        });
        valueAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The score is recomputed on each resume, so scans finished in other screens show up when
        // the user comes back.
        animateProgress(getContext());
    }
}
