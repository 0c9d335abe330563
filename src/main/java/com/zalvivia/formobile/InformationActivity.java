package com.zalvivia.formobile;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvivia.formobile.base.ToolbarActivity;

/** The device-information screen: the device's name and the basic facts the platform gives. */
public class InformationActivity extends ToolbarActivity {

    /** The manufacturer and model, without the manufacturer twice when the model starts with it. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setupToolbar();
        ((TextView) findViewById(R.id.tv_device_name)).setText(getDeviceName());
        ((TextView) findViewById(R.id.tv_device_info)).setText(getString(R.string.device_info,
                Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                Build.SUPPORTED_ABIS[0], Build.DISPLAY));
    }
}
