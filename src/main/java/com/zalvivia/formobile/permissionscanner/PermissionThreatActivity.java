/*
 * Lists the apps flagged by the permission scan and uninstalls the ones the user ticks. The result
 * list arrives as a Serializable extra, and the adapter receives that same list. Checkbox clicks
 * write each item's cancelled flag into the objects that the delete pass later reads. The delete
 * button is enabled only while at least one item is ticked. Its handler requests the uninstalls on
 * a new thread and then finishes.
 */
package com.zalvivia.formobile.permissionscanner;

import apps.AppScanner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import scan.PermissionScanResult;

public class PermissionThreatActivity extends BaseActivity {

    /**
     * Same key PermissionScannerActivity uses when it puts its ArrayList of PermissionScanResult.
     */
    public static final String EXTRA_THREATS = "threats";
    private PermissionThreatListAdapter adapter;
    private List<PermissionScanResult> threats;
    private Button btnDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_threat);

        btnDelete = findViewById(R.id.btn_delete);
        findViewById(R.id.img_back).setOnClickListener(view -> PermissionThreatActivity.finishActivity(PermissionThreatActivity.this, view));
        threats = (ArrayList<PermissionScanResult>) getIntent().getSerializableExtra(EXTRA_THREATS);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionThreatListAdapter(this, threats);
        // The adapter fires this only from checkbox clicks, which is why onItemChecked can cast
        // the view to CheckBox.
        adapter.setClickListener((view, position) -> onItemChecked(view, position));

        // onCreate already runs on the UI thread, so this runnable executes immediately.
        runOnUiThread(() -> PermissionThreatActivity.setListAdapter(PermissionThreatActivity.this, recyclerView));

        btnDelete.setOnClickListener((view) -> PermissionThreatActivity.onDeleteClicked(PermissionThreatActivity.this, view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Here cancelled means "ticked for uninstall"; true as soon as any one item is ticked.
     */
    private boolean isThereToDelete() {
        for (PermissionScanResult threat : threats)
            if (threat.cancelled) return true;
        return false;
    }

    private void onItemChecked(View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        // Writes the tick into the shared result object, so the rebind in onBindViewHolder and
        // deleteSelected both see it.
        adapter.getItem(position).cancelled = checkBox.isChecked();
        // Rescans the whole list on every click, so unticking the last ticked item disables the
        // button again.
        if (isThereToDelete()) btnDelete.setEnabled(true);
        else btnDelete.setEnabled(false);
    }

    private static void setListAdapter(PermissionThreatActivity activity, RecyclerView recyclerView) {
        activity.attachAdapter(recyclerView);
    }

    private void attachAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
    }

    private static void onDeleteClicked(PermissionThreatActivity activity, View view) {
        activity.startDeletion(view);
    }

    private void startDeletion(View view) {
        new Thread(() -> PermissionThreatActivity.deleteSelectedThreats(PermissionThreatActivity.this)).start();
    }

    private static void deleteSelectedThreats(PermissionThreatActivity activity) {
        activity.deleteSelected();
    }

    /**
     * Issues one uninstall request per ticked app, then closes the screen.
     */
    private void deleteSelected() {
        for (PermissionScanResult threat : threats)
            if (threat.cancelled) AppScanner.uninstall(this, threat.packageInfo.packageName);

        finish();
    }

    private static void finishActivity(PermissionThreatActivity activity, View view) {
        activity.onBackClicked(view);
    }
}
