/*
 * Reads the typed address, rejects it with a long toast unless it matches the platform's email
 * pattern, then passes it to EmailChecker2Activity as the "email" extra. It also keeps a last-scan
 * time in its own private preferences file.
 */
package com.zalvivia.formobile.emailchecker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ToolbarActivity;

/** Takes the address to check and starts the lookup. */
public class EmailChecker1Activity extends ToolbarActivity {
    private static final String PREFERENCES = "email_checker";
    private static final String KEY_SCAN_TIME = "scan_time";

    /**
     * Returns 0 until setScanTime has stored a value; the unit is whatever the caller passed in.
     */
    public static long getScanTime(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(KEY_SCAN_TIME, 0);
    }

    public static void setScanTime(Context context, long time) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(KEY_SCAN_TIME, time).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_checker1);
        setupToolbar();
        EditText editEmail = findViewById(R.id.edit_email);
        findViewById(R.id.btn_check).setOnClickListener(v -> {
            // Trimming first means spaces around a pasted address do not fail the pattern check.
            String email = editEmail.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(this, R.string.email_invalid, Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(new Intent(this, EmailChecker2Activity.class).putExtra("email", email));
            // Finishing here means pressing back on the next screen skips this entry screen.
            finish();
        });
    }
}
