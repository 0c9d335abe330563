/*
 * Replaces the back key and the toolbar up button with a full-screen exit dialog from
 * d_backup_exit. Its minimise and yes buttons only dismiss the dialog. Its cancel button dismisses
 * it and then leaves: after the back key it goes through the inherited confirm prompt, and after
 * the up button it calls finish directly.
 */
package com.zalvivia.formobile.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;

import com.zalvivia.formobile.R;

import app.ui.FullScreenDialog;

@SuppressLint("Registered")
public class ProcessingActivity extends ToolbarActivity {

    @Override
    public void onBackPressed() {
        Dialog exitDialog = new FullScreenDialog(this, R.layout.d_backup_exit, true);

        exitDialog.findViewById(R.id.d_bk_cancel).setOnClickListener(view -> {
            exitDialog.dismiss();
            super.onBackPressed();
        });

        exitDialog.findViewById(R.id.d_bk_minimise).setOnClickListener(view -> exitDialog.dismiss());

        exitDialog.findViewById(R.id.d_bk_yes).setOnClickListener(view -> exitDialog.dismiss());

        exitDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Dialog exitDialog = new FullScreenDialog(this, R.layout.d_backup_exit, true);

            exitDialog.findViewById(R.id.d_bk_cancel).setOnClickListener(view -> {
                exitDialog.dismiss();
                finish();
            });

            exitDialog.findViewById(R.id.d_bk_minimise).setOnClickListener(view -> exitDialog.dismiss());
            exitDialog.findViewById(R.id.d_bk_yes).setOnClickListener(view -> exitDialog.dismiss());
            exitDialog.show();

            // Returning true consumes the up press, so ToolbarActivity's handler does not also
            // call onBackPressed.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
