/*
 * Lists the threats found by the app scanner, each with a checkbox, and uninstalls the checked
 * apps when the button is pressed. The list arrives as a serializable extra in the launching
 * intent. The adapter and the button handler share that same list object, so the checked state set
 * through the rows is what the uninstall loop reads.
 */
package com.zalvivia.formobile.appscanner;

import apps.AppScanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.BaseActivity;

import java.util.ArrayList;

import threats.AppThreat;

public class AppThreatActivity extends BaseActivity {
    public static final String EXTRA_THREATS = "threats";

    private AppThreatListAdapter adapter;

    private void closeScreen(View v) {
        finish();
    }

    /**
     * Flips the row's checkbox and stores its new state in the threat object.
     */
    private void toggleThreatChecked(View view, int position) {
        CheckBox check = view.findViewById(R.id.checkbox);
        check.setChecked(!check.isChecked());
        adapter.getItem(position).checked = check.isChecked();
    }

    /**
     * Starts an uninstall for each checked threat, then closes the screen without waiting for the
     * results.
     */
    private void uninstallChecked(ArrayList<AppThreat> threats, View view) {
        for (AppThreat threat : threats) {
            if (threat.checked) {
                AppScanner.uninstall(this, threat.app.packageName);
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threats);

        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(this::closeScreen);

        Intent intent = getIntent();
        // The key must match the EXTRA_THREATS extra put by the scanner screen.
        ArrayList<AppThreat> threats = (ArrayList<AppThreat>) intent.getSerializableExtra(EXTRA_THREATS);

        RecyclerView rvApps = findViewById(R.id.rv_threats);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppThreatListAdapter(this, threats);
        adapter.setClickListener((v, position) -> toggleThreatChecked(v, position));
        rvApps.setAdapter(adapter);

        View btnDelete = findViewById(R.id.btn_uninstall);
        btnDelete.setOnClickListener((v) -> uninstallChecked(threats, v));
    }
}
