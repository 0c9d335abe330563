/*
 * Provides the settings screen for incoming-call blocking and the shared storage that the receiver
 * and the screening service read at ring time. The mode and the blocked-number list live in the
 * "callblocker" preferences file under "mode" and "blacklist", and the static getBlockingMode,
 * loadBlacklist and getContactNumbers are what those components call. On Q and later the screen
 * offers five modes and an editable number list and asks for the call-screening role; older
 * releases get a reduced layout with only allow-all and block-all. onCreate first switches which
 * of the receiver or the screening service is enabled, then requests permissions, and the screen
 * closes if the role or a permission is refused.
 */
package com.zalvivia.formobile.callblocker;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.adapters.NumberListAdapter;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ToolbarActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CallBlockerActivity extends ToolbarActivity {

    public EditText numberInput;
    public NumberListAdapter adapter;
    /**
     * Working copy of the stored set; saveBlacklist writes it back as a whole, and its order is
     * whatever the stored set yielded.
     */
    public List<String> blockedNumbers = new ArrayList<>();

    // 0 = allow all, 1 = block all, 2 = allow contacts only, 3 = allow listed only, 4 = block listed
    public static int getBlockingMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("callblocker", Context.MODE_PRIVATE);
        // 0 is returned when nothing has been saved, so a fresh install allows all calls.
        return prefs.getInt("mode", 0);
    }

    /**
     * Gathers only the permissions not yet granted and requests them in one batch under request
     * code 1; on Q and later it also starts the system role request under code 2, whose result
     * onActivityResult checks, and does so on each call.
     */
    public final void requestCallPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
            RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
            startActivityForResult(intent, 2);
        } else {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
                }
            }
        }
        if (!permissions.isEmpty()) {
            // Skipped when nothing is missing, so onRequestPermissionsResult is reached only when
            // at least one permission was outstanding.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[]{}), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // Declining the call-screening role closes the screen.
            if (resultCode != RESULT_OK) finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setContentView(R.layout.activity_call_blocker);
            setupToolbar();
            updateScreeningComponents();
            requestCallPermissions();
            // Loaded before the adapter is created, because the adapter is built from this list.
            blockedNumbers = loadBlacklist(this);
            RecyclerView recyclerView = findViewById(R.id.list_numbers);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new NumberListAdapter(this, blockedNumbers);
            // Removes by adapter position, signals the single row removal, then rewrites the
            // stored set from what remains.
            adapter.onDeleteListener = (v, position) -> {
                blockedNumbers.remove(position);
                adapter.notifyItemRemoved(position);
                saveBlacklist();
            };
            recyclerView.setAdapter(adapter);
            numberInput = findViewById(R.id.edit_number);
            Button addButton = findViewById(R.id.btn_add_number);
            addButton.setOnClickListener(view -> {
                String number = numberInput.getText().toString();
                // Empty input is ignored. A number already listed is not added again, though the
                // list is still saved and the field cleared. Input is kept exactly as typed, so
                // "012 345" and "012345" are different entries.
                if (number.isEmpty()) return;
                if (!blockedNumbers.contains(number)) {
                    blockedNumbers.add(number);
                }
                adapter.notifyDataSetChanged();
                saveBlacklist();
                numberInput.getText().clear();
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            });
            RadioGroup radioGroup = findViewById(R.id.group_blocking_mode);
            // This listener is set before the stored mode is applied below, so radioGroup.check
            // also fires it and writes the same mode back.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.radio_allow_all:
                        saveMode(0);
                        break;
                    case R.id.radio_disallow_all:
                        saveMode(1);
                        break;
                    case R.id.radio_allow_contacts:
                        saveMode(2);
                        break;
                    case R.id.radio_allow_list:
                        saveMode(3);
                        break;
                    case R.id.radio_disallow_list:
                        saveMode(4);
                        break;
                }
            });
            // A stored value outside 0 to 4 leaves no button checked.
            switch (getBlockingMode(this)) {
                case 0:
                    radioGroup.check(R.id.radio_allow_all);
                    break;
                case 1:
                    radioGroup.check(R.id.radio_disallow_all);
                    break;
                case 2:
                    radioGroup.check(R.id.radio_allow_contacts);
                    break;
                case 3:
                    radioGroup.check(R.id.radio_allow_list);
                    break;
                case 4:
                    radioGroup.check(R.id.radio_disallow_list);
                    break;
            }
        } else {
            // Below Q the reduced layout has only two mode buttons, so a stored mode of 2 to 4
            // leaves none of them checked.
            setContentView(R.layout.activity_call_blocker_truncated);
            setupToolbar();
            updateScreeningComponents();
            requestCallPermissions();
            RadioGroup radioGroup = findViewById(R.id.group_blocking_mode);
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.radio_allow_all:
                        saveMode(0);
                        break;
                    case R.id.radio_disallow_all:
                        saveMode(1);
                        break;
                }
            });
            switch (getBlockingMode(this)) {
                case 0:
                    radioGroup.check(R.id.radio_allow_all);
                    break;
                case 1:
                    radioGroup.check(R.id.radio_disallow_all);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                // Any refused permission in request 1 closes the screen; an empty result, as when
                // the request is interrupted, closes nothing.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) finish();
            }
        }
    }

    public final void saveBlacklist() {
        SharedPreferences prefs = getSharedPreferences("callblocker", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as a set, so order is lost and duplicates collapse; a new HashSet is built from
        // the list for the editor.
        editor.putStringSet("blacklist", new HashSet<>(blockedNumbers));
        // commit writes synchronously, so the list is on disk before this returns and the next
        // ring reads it.
        editor.commit();
    }

    // Old releases use the broadcast receiver only; Q and later use the screening service instead.
    public final void updateScreeningComponents() {
        PackageManager packageManager = getPackageManager();
        // Through N only the receiver is enabled, and the screening service's state is left as it
        // was.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(this, CallReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            return;
        }
        ComponentName screender = new ComponentName(this, ScreeningService.class);
        ComponentName receiver = new ComponentName(this, CallReceiver.class);
        // From O on exactly one of the two components is enabled: the screening service from Q,
        // the receiver below Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            packageManager.setComponentEnabledSetting(screender,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(screender,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    public final void saveMode(int mode) {
        SharedPreferences prefs = getSharedPreferences("callblocker", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mode", mode);
        // commit rather than apply, so the mode is stored before the method returns.
        editor.commit();
    }

    public static List<String> loadBlacklist(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("callblocker", Context.MODE_PRIVATE);
        // The set returned by getStringSet is copied into a new list rather than handed out; with
        // nothing saved, the empty default yields an empty list.
        Set<String> set = prefs.getStringSet("blacklist", new HashSet<>());
        return new ArrayList<>(set);
    }

    /**
     * Reads every phone number from the contacts provider in display-name order, removes spaces
     * and drops repeats in first-seen order. A null cursor gives an empty list. Other punctuation
     * stays, so "(012) 345" becomes "(012)345", and callers match incoming numbers against these
     * exact strings.
     */
    public static List<String> getContactNumbers(Context context) {
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        List<String> contactsList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) return contactsList;
        HashSet<String> numbers = new HashSet<>();
        try {
            final int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            while (cursor.moveToNext()) {
                String number = cursor.getString(numberIndex).replace(" ", "");
                if (!numbers.contains(number)) {
                    contactsList.add(number);
                    numbers.add(number);
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return contactsList;
    }
}
