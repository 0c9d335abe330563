/*
 * Screens incoming calls on the service path with the same mode rules as the broadcast receiver,
 * reading CallBlockerActivity's stored mode, list and contacts. Mode 1 rejects every call, modes 2
 * to 4 reject by list or contact match, and mode 0 or an unknown mode rejects nothing.
 */
package com.zalvivia.formobile.callblocker;

import android.telecom.Call;
import android.telecom.CallScreeningService;

import java.util.List;

public class ScreeningService extends CallScreeningService {

    /**
     * Disallows and rejects the call and asks the system not to show a notification for it.
     */
    public final void rejectCall(Call.Details callDetails) {
        CallResponse.Builder builder = new CallResponse.Builder();
        builder.setDisallowCall(true);
        builder.setRejectCall(true);
        builder.setSkipNotification(true);
        respondToCall(callDetails, builder.build());
    }

    @Override
    public void onScreenCall(Call.Details callDetails) {
        // The scheme-specific part of the handle is the bare number, and it is compared as an
        // exact string. A withheld number has no handle and is on no list.
        String phoneNumber = callDetails.getHandle() == null ? null : callDetails.getHandle().getSchemeSpecificPart();
        int mode = CallBlockerActivity.getBlockingMode(this);
        switch (mode) {
            case 1:
                rejectCall(callDetails);
                break;
            case 2:
                // Because of the null handle, modes 2 and 3 reject withheld calls while mode 4
                // lets them through, whereas the receiver lets them through in all three.
                List<String> numbers = CallBlockerActivity.getContactNumbers(this);
                if (!numbers.contains(phoneNumber)) {
                    rejectCall(callDetails);
                    return;
                }
                break;
            case 3:
                List<String> blacklist = CallBlockerActivity.loadBlacklist(this);
                // Mode 3 rejects every number not on the stored list; mode 4 rejects only listed
                // ones.
                if (!blacklist.contains(phoneNumber)) {
                    rejectCall(callDetails);
                    return;
                }
                break;
            case 4:
                blacklist = CallBlockerActivity.loadBlacklist(this);
                if (blacklist.contains(phoneNumber)) {
                    rejectCall(callDetails);
                    return;
                }
                break;
        }
    }
}
