/*
 * Shows the threats passed in by a scanner screen, lets the user tick rows, and deletes the ticked
 * files when the remove button is pressed. The list read from the intent is handed both to the
 * adapter and to deleteChecked. The checked flags that row clicks set on its items are therefore
 * exactly what the delete pass reads. The back image just closes the screen.
 */
package com.zalvivia.formobile.filescanner;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.BaseActivity;

import java.util.ArrayList;

import virus.ThreatItem;

public class FileThreatActivity extends BaseActivity {
    public static final String EXTRA_THREATS = "threats";

    private FileThreatListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threat);

        findViewById(R.id.imgBack).setOnClickListener(v -> finishScreen(v));

        // Get threats array
        ArrayList<ThreatItem> threats = (ArrayList<ThreatItem>) getIntent().getSerializableExtra(EXTRA_THREATS);

        // Bind view and adapter
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileThreatListAdapter(this, threats);
        adapter.setClickListener((view, position) -> toggleItemChecked(view, position));
        recyclerView.setAdapter(adapter);

        // Action remove
        findViewById(R.id.btnRemove).setOnClickListener(view -> deleteChecked(threats, view));
    }

    private void finishScreen(View v) {
        finish();
    }

    private void toggleItemChecked(View view, int position) {
        CheckBox checkBox = view.findViewById(R.id.chkSelect);
        // The row click flips the checkbox, and its new state is copied into the item.
        // onBindViewHolder restores the tick from item.checked when a recycled row is bound again.
        checkBox.setChecked(!checkBox.isChecked());
        ThreatItem item = adapter.getItem(position);
        item.checked = checkBox.isChecked();
    }

    private void deleteChecked(ArrayList<ThreatItem> threats, View view) {
        for (ThreatItem item : threats) {
            if (item.checked) {
                // Delete the file
                item.file.delete();
            }
        }
        // The screen closes after a single pass over the list, whichever deletions took effect.
        finish();
    }
}
