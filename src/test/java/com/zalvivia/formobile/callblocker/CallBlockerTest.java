/*
 * Tests the call blocker: CallBlockerActivity editing a number list and a mode kept in the
 * "callblocker" preferences, and ScreeningService deciding each call from those two values.
 * rejected builds a fresh service per call and reads whether its last response rejected the call,
 * counting no response as not rejected. mode writes both values with commit, so the service sees
 * them at once.
 */
package com.zalvivia.formobile.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts: one number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one row for any query using the caller's projection; addRow throws unless that
         * projection has exactly three columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "Mum", "555 0100"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Set<String> stored() {
        // A missing set reads as empty.
        return app.getSharedPreferences("callblocker", Context.MODE_PRIVATE).getStringSet("blacklist", new HashSet<>());
    }

    @Test
    public void addingAndDeletingNumbersUpdatesTheStoredList() {
        CallBlockerActivity activity = Robolectric.buildActivity(CallBlockerActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.edit_number);
        for (String number : new String[]{"5550001", "5550002"}) {
            input.setText(number);
            // Each click adds whatever number is in the field at that moment.
            activity.findViewById(R.id.btn_add_number).performClick();
        }
        assertEquals(new HashSet<>(Arrays.asList("5550001", "5550002")), stored());

        RecyclerView list = activity.findViewById(R.id.list_numbers);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 0's number is taken from the activity's list so the check does not depend on the
        // order the numbers are kept in.
        String first = activity.blockedNumbers.get(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_number).performClick();
        assertFalse(stored().contains(first));
        // Deleting one of two numbers leaves exactly one stored.
        assertEquals(1, stored().size());
    }

    @Test
    public void choosingAModeStoresItAndEnablesTheScreeningService() {
        CallBlockerActivity activity = Robolectric.buildActivity(CallBlockerActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.group_blocking_mode)).check(R.id.radio_disallow_list);
        assertEquals(4, CallBlockerActivity.getBlockingMode(app));
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, ScreeningService.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, CallReceiver.class)));
    }

    private boolean rejected(String number) {
        ScreeningService service = Robolectric.buildService(ScreeningService.class).create().get();
        // A null number gives a call with no handle, like a withheld caller.
        Call.Details call = CallDetailsBuilder.newBuilder().setHandle(number == null ? null : Uri.fromParts("tel", number, null)).build();
        service.onScreenCall(call);
        // orElse(false) counts a service that never responded as not rejecting.
        return shadowOf(service).getLastRespondToCallInput()
                .map(input -> input.getCallResponse().getRejectCall()).orElse(false);
    }

    private void mode(int mode, String... list) {
        app.getSharedPreferences("callblocker", Context.MODE_PRIVATE).edit().putInt("mode", mode)
                .putStringSet("blacklist", new HashSet<>(Arrays.asList(list))).commit();
    }

    @Test
    public void screeningFollowsTheMode() {
        // Mode 4 rejects only listed numbers, letting unlisted and withheld calls through.
        mode(4, "5550001");
        assertTrue(rejected("5550001"));
        assertFalse(rejected("5550002"));
        assertFalse("a withheld number is on no list", rejected(null));

        // Mode 3 is the reverse: only listed numbers pass, and a withheld call is rejected.
        mode(3, "5550001");
        assertFalse(rejected("5550001"));
        assertTrue(rejected("5550002"));
        assertTrue(rejected(null));

        // The contacts provider is registered under the contacts authority so mode 2 can look
        // numbers up; the contact's number has a space, and a call with the same digits and no
        // space must still pass.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        mode(2);
        assertFalse(rejected("5550100"));
        assertTrue(rejected("5550002"));

        // Mode 0 rejects nothing.
        mode(0);
        assertFalse(rejected("5550002"));
    }
}
