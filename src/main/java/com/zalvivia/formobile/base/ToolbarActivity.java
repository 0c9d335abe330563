/*
 * Installs the layout's toolbar as the action bar with the up button shown and the title hidden.
 * It also offers helpers that recolour the toolbar's background, navigation arrow and text from
 * colour strings. Subclasses call setupToolbar after setting their content view, and the up button
 * is routed to onBackPressed.
 */
package com.zalvivia.formobile.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalvivia.formobile.R;

/**
 * Base activity that turns on the home/up button on the toolbar of its layout.
 */
@SuppressLint("Registered")
public class ToolbarActivity extends BaseActivity {

    /**
     * The up button goes back as the back key does, so BaseActivity.onBackPressed asks through
     * ConfirmHelper once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public void setToolbarArrowColor(String color) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Call this after setupToolbar, which gives the toolbar its up arrow. Color.parseColor
        // accepts forms such as #RRGGBB and throws IllegalArgumentException for strings it cannot
        // parse.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

    }

    public void setToolbarColor(String color) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(color));

    }

    public void setToolbarText(String text, String color) {

        TextView toolbarText = findViewById(R.id.toolbar_text);
        toolbarText.setTextColor(Color.parseColor(color));
        toolbarText.setText(text);

    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar view are left alone, so the action bar calls below only run
        // once a support action bar has been set.
        if (toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
