/*
 * Shows storage usage and the current Wi-Fi signal as text and two progress bars. On each onResume
 * it reads storage sizes from StorageUtils and the RSSI from WifiManager. It converts the RSSI to
 * a five-step level wrapped in a WifiSignal, fills the text views, then animates both bars from 0.
 */
package com.zalvivia.formobile.main;

import wifi.WifiSignal;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.StorageUtils;

import anim.ProgressBarAnimation;

public class FragmentTop3 extends Fragment {
    private ProgressBar progressBarStorage;
    private ProgressBar progressBarWifi;
    private TextView tvTotal;
    private TextView tvUsed;
    private TextView tvFree;
    private TextView tvReceived;
    private TextView tvRssi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_top3, container, false);
        progressBarStorage = v.findViewById(R.id.progressBarStorage);
        progressBarWifi = v.findViewById(R.id.progressBarWifi);
        tvTotal = v.findViewById(R.id.tv_total_storage);
        tvUsed = v.findViewById(R.id.tv_used_storage);
        tvFree = v.findViewById(R.id.tv_free_storage);
        tvReceived = v.findViewById(R.id.tv_received);
        tvRssi = v.findViewById(R.id.tv_rssi);
        return v;
    }

    private void setStorage(StorageUtils.StorageSizes storageSizes) {

        Context context = getContext();

        tvTotal.setText(Formatter.formatShortFileSize(context, storageSizes.total));
        tvFree.setText(Formatter.formatShortFileSize(context, storageSizes.free));
        tvUsed.setText(Formatter.formatShortFileSize(context, storageSizes.used));
    }

    private void setWifi(WifiSignal wifiInfo) {

        // The received field shows the bucketed level number, not a percentage, next to the raw
        // RSSI in dBm.
        tvReceived.setText(String.valueOf(wifiInfo.level));
        tvRssi.setText(wifiInfo.rssi + "dBm");
    }

    @Override
    public void onResume() {

        super.onResume();

        Context context = getContext();

        if (context == null) {
            return;
        }

        StorageUtils.StorageSizes storageSizes = StorageUtils.getStorageSizes(context);

        int numberOfLevels = 5;
        // WifiManager is taken from the application context, the usual way to avoid holding an
        // Activity context in this system service.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        // numberOfLevels sets how many buckets calculateSignalLevel may return, and the bar
        // scaling below depends on it being 5.
        int level = WifiManager.calculateSignalLevel(rssi, numberOfLevels);
        WifiSignal wifiData = new WifiSignal(level, rssi);

        setStorage(storageSizes);
        setWifi(wifiData);

        // The product comes before the division so integer division keeps the ratio: used 32 of
        // total 128 gives 3,200 / 128 = 25. The Wi-Fi bar likewise maps level 3 to 3*100/4 = 75
        // and level 4 to 100.
        ProgressBarAnimation storageAnimation = new ProgressBarAnimation(progressBarStorage, 0, (int)(storageSizes.used * 100 / storageSizes.total));
        // Signal level ranges from 0 to 4
        ProgressBarAnimation wifiAnimation = new ProgressBarAnimation(progressBarWifi, 0, wifiData.level * 100 / 4);
        progressBarStorage.startAnimation(storageAnimation);
        progressBarWifi.startAnimation(wifiAnimation);
    }
}
