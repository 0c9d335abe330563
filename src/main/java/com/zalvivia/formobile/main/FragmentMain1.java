/*
 * Home dashboard of scan cards: it wires each card's button to its feature screen and gates the
 * email check, the full test and realtime scanning behind the subscription. On every resume it
 * compares each screen's static getScanTime with one day; cards that are fresh lose their percent
 * badge and move to the bottom of cardsList, while a full test within a day hides every badge
 * instead. The realtime card's text, icon and click action follow whether RealtimeScannerService
 * is running, and the dialog path updates them in place once the service starts. Non-subscribers
 * also get a promo block and, when the ad provider is ready, a native banner.
 */
package com.zalvivia.formobile.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import billing.SessionHolder;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.emailchecker.EmailChecker1Activity;
import com.zalvivia.formobile.filescanner.FileScannerActivity;
import com.zalvivia.formobile.fulltest.FullTestActivity;
import com.zalvivia.formobile.hiddenapps.HiddenAppsActivity;
import com.zalvivia.formobile.permissionscanner.PermissionScannerActivity;
import com.zalvivia.formobile.realtimescanner.RealtimeScannerActivity;
import com.zalvivia.formobile.realtimescanner.RealtimeScannerService;

import app.ui.FullScreenDialog;

import promo.onboard.LinkingLauncher;

import ads.AppAds;

public class FragmentMain1 extends Fragment {

    /**
     * The feature cards are direct children of cardsList, which is what lets removeView and
     * addView reorder them.
     */
    private LinearLayout cardsList;
    private LinearLayout cardAppsScan;
    private LinearLayout cardFilesScan;
    private LinearLayout cardEmailCheck;
    private LinearLayout cardFullScan;
    private LinearLayout cardRealtime;
    private LinearLayout cardHiddenApps;
    private LinearLayout cardPermissionScan;

    /**
     * Badges shown on stale features; the geolocation one belongs to the realtime card.
     */
    private LinearLayout percentAppsScan;
    private LinearLayout percentFilesScan;
    private LinearLayout percentEmailCheck;
    private LinearLayout percentFullScan;
    private LinearLayout percentGeolocation;
    private LinearLayout percentHiddenApps;
    private LinearLayout percentPermissionScan;

    private TextView tvRealtime;
    private ImageView ivRealtime;
    private Button btnRealtime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main1, container, false);

        percentAppsScan = rootView.findViewById(R.id.percent_apps_scan);
        percentFilesScan = rootView.findViewById(R.id.percent_files_scan);
        percentEmailCheck = rootView.findViewById(R.id.percent_email_check);
        percentFullScan = rootView.findViewById(R.id.percent_full_scan);
        percentGeolocation = rootView.findViewById(R.id.percent_geolocation);
        percentHiddenApps = rootView.findViewById(R.id.percent_hidden_apps);
        percentPermissionScan = rootView.findViewById(R.id.percent_permission_scan);

        cardsList = rootView.findViewById(R.id.card_list);
        cardAppsScan = rootView.findViewById(R.id.card_apps_scan);
        cardFilesScan = rootView.findViewById(R.id.card_files_scan);
        cardEmailCheck = rootView.findViewById(R.id.card_email_check);
        cardFullScan = rootView.findViewById(R.id.card_full_scan);
        cardRealtime = rootView.findViewById(R.id.card_realtime);
        cardHiddenApps = rootView.findViewById(R.id.card_hidden_apps);
        cardPermissionScan = rootView.findViewById(R.id.card_permission_scan);

        tvRealtime = rootView.findViewById(R.id.tv_realtime);
        btnRealtime = rootView.findViewById(R.id.btn_realtime);
        ivRealtime = rootView.findViewById(R.id.iv_realtime);

        // Buttons are matched by id, not by number order: btn3 opens hidden apps, btn4 the email
        // checker and btn5 the permission scanner.
        rootView.findViewById(R.id.btn1).setOnClickListener(this::openAppScanner);
        rootView.findViewById(R.id.btn2).setOnClickListener(this::openFileScanner);
        rootView.findViewById(R.id.btn3).setOnClickListener(this::openHiddenApps);
        rootView.findViewById(R.id.btn5).setOnClickListener(this::openPermissionScanner);
        rootView.findViewById(R.id.btn4).setOnClickListener(this::openEmailChecker);
        rootView.findViewById(R.id.btn8).setOnClickListener(this::openFullTest);

        // The promo block is built once for each view creation, and only for non-subscribers.
        if (!SessionHolder.isSubscribed()) {
            LinkingLauncher.show(getActivity(), 1, R.layout.view_linkings_exchange, rootView.findViewById(R.id.linkings_exchange), true);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Context context = getContext();

        // Returns early when the fragment is detached, because the scan times are read through a
        // Context.
        if (context == null) return;

        if (!SessionHolder.isSubscribed()) {
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = getLayoutInflater();
            ViewGroup parent = getView().findViewById(R.id.banner_ad);
            // A banner is requested on every resume for non-subscribers, but only once the
            // provider reports it is initialized.
            if (activity != null && AppAds.provider != null && AppAds.provider.isInitialized()) {
                AppAds.provider.loadNativeAd(activity, inflater, R.layout.view_banner_ad, parent);
            }
        }

        final long current = System.currentTimeMillis();

        // Example: DAY_IN_MILLIS is 86,400,000, so a full test run 23 hours ago gives 82,800,000,
        // under the limit, and all seven badges are hidden with no card reordered; a never-run
        // test reads 0 and falls through to the per-feature checks.
        if (current - FullTestActivity.getScanTime(context) < DateUtils.DAY_IN_MILLIS) {
            percentFullScan.setVisibility(View.INVISIBLE);
            percentAppsScan.setVisibility(View.INVISIBLE);
            percentFilesScan.setVisibility(View.INVISIBLE);
            percentEmailCheck.setVisibility(View.INVISIBLE);
            percentHiddenApps.setVisibility(View.INVISIBLE);
            percentGeolocation.setVisibility(View.INVISIBLE);
            percentPermissionScan.setVisibility(View.INVISIBLE);
        } else {

        // removeView then addView makes the card the last child. The checks run in a fixed order
        // (apps, files, hidden apps, permissions, email, realtime), so fresh cards pile up at the
        // bottom in that order; for example, fresh files and email leave email last.
        if (current - AppScannerActivity.getScanTime(context) < DateUtils.DAY_IN_MILLIS) {
            percentAppsScan.setVisibility(View.INVISIBLE);
            cardsList.removeView(cardAppsScan);
            cardsList.addView(cardAppsScan);
        }
        if (current - FileScannerActivity.getScanTime(context) < DateUtils.DAY_IN_MILLIS) {
            percentFilesScan.setVisibility(View.INVISIBLE);
            cardsList.removeView(cardFilesScan);
            cardsList.addView(cardFilesScan);
        }
        if (current - HiddenAppsActivity.getScanTime(context) < DateUtils.DAY_IN_MILLIS) {
            percentHiddenApps.setVisibility(View.INVISIBLE);
            cardsList.removeView(cardHiddenApps);
            cardsList.addView(cardHiddenApps);
        }
        if (current - PermissionScannerActivity.getScanTime(context) < DateUtils.DAY_IN_MILLIS) {
            percentPermissionScan.setVisibility(View.INVISIBLE);
            cardsList.removeView(cardPermissionScan);
            cardsList.addView(cardPermissionScan);
        }
        if (current - EmailChecker1Activity.getScanTime(context) < DateUtils.DAY_IN_MILLIS) {
            percentEmailCheck.setVisibility(View.INVISIBLE);
            cardsList.removeView(cardEmailCheck);
            cardsList.addView(cardEmailCheck);
        }

        // A running realtime service counts as fresh in the same way a recent scan does.
        if (RealtimeScannerService.isServiceRunning(context)) {
            percentGeolocation.setVisibility(View.INVISIBLE);
            cardsList.removeView(cardRealtime);
            cardsList.addView(cardRealtime);
        }

        }

        // This runs whichever freshness branch was taken, so the realtime controls always reflect
        // the current service state.
        if (RealtimeScannerService.isServiceRunning(getContext())) {
            btnRealtime.setText(R.string.geo_stop_action);
            tvRealtime.setText(R.string.geo_realtime_scanner_title_on);
            ivRealtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_satellite_on, null));
            // While the service runs, the button opens the realtime screen and checks the
            // subscription again on each click.
            btnRealtime.setOnClickListener(this::openRealtimeIfLicensed);
        } else {
            btnRealtime.setText(R.string.geo_start_action);
            tvRealtime.setText(R.string.geo_realtime_scanner_title_off);
            ivRealtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_satellite_off, null));
            // While the service is stopped, the button goes through the upgrade dialog, reusing
            // the context captured at this resume.
            btnRealtime.setOnClickListener(v -> showRealtimeUpgradeDialog(context, v));
        }

    }

    /**
     * Subscribers get a confirmation dialog whose OK starts the service; everyone else is sent to
     * billing.
     */
    private void showRealtimeUpgradeDialog(final Context context, View v) {
        if (SessionHolder.isSubscribed()) {
            FullScreenDialog dialog = new FullScreenDialog(context, R.layout.dialog_upgrade_on, true);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.btn_ok).setOnClickListener(view -> startRealtimeAndDismiss(context, dialog, view));
            dialog.show();
        } else {
            SessionHolder.showBilling(getActivity(), null);
        }
    }

    private void startRealtimeAndDismiss(Context context, FullScreenDialog dialog, View v) {
        // The card switches to its on state at once instead of waiting for the next onResume, and
        // the new listener skips the subscription check because only subscribers can reach this
        // dialog.
        RealtimeScannerActivity.startRealtimeService(context);
        btnRealtime.setText(R.string.geo_stop_action);
        tvRealtime.setText(R.string.geo_realtime_scanner_title_on);
        percentGeolocation.setVisibility(View.INVISIBLE);
        ivRealtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_satellite_on, null));
        FragmentTop1.animateProgress(getContext());
        btnRealtime.setOnClickListener(this::openRealtimeScanner);
        dialog.dismiss();
    }

    private void openAppScanner(View v) {
        startActivity(new Intent(getActivity(), AppScannerActivity.class));
    }

    private void openFileScanner(View v) {
        startActivity(new Intent(getActivity(), FileScannerActivity.class));
    }

    /**
     * The email checker and the full test require a subscription; the app, file, hidden-app and
     * permission scanners open for everyone.
     */
    private void openEmailChecker(View v) {
        if (SessionHolder.isSubscribed()) {
            startActivity(new Intent(getContext(), EmailChecker1Activity.class));
        } else {
            SessionHolder.showBilling(getActivity(), null);
        }
    }

    /**
     * The full test first asks for confirmation in a dialog, which is dismissed after the activity
     * is started.
     */
    private void openFullTest(View v) {
        if (SessionHolder.isSubscribed()) {
            FullScreenDialog dialog = new FullScreenDialog(getContext(), R.layout.dialog_scan_full, true);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.btn_ok).setOnClickListener(view -> openFullScanAndDismiss(dialog, view));
            dialog.show();
        } else {
            SessionHolder.showBilling(getActivity(), null);
        }
    }

    private void openFullScanAndDismiss(FullScreenDialog dialog, View v) {
        startActivity(new Intent(getContext(), FullTestActivity.class));
        dialog.dismiss();
    }

    private void openRealtimeIfLicensed(View v) {
        if (SessionHolder.isSubscribed()) {
            startActivity(new Intent(getContext(), RealtimeScannerActivity.class));
        } else {
            SessionHolder.showBilling(getActivity(), null);
        }
    }

    private void openRealtimeScanner(View v) {
        startActivity(new Intent(getContext(), RealtimeScannerActivity.class));
    }

    private void openHiddenApps(View v) {
        startActivity(new Intent(getContext(), HiddenAppsActivity.class));
    }

    private void openPermissionScanner(View v) {
        startActivity(new Intent(getActivity(), PermissionScannerActivity.class));
    }

}
