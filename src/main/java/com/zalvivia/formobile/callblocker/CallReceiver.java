/*
 * Ends ringing calls on the broadcast path by reading the mode stored by CallBlockerActivity
 * whenever the phone state turns to ringing. Mode 1 ends every call; modes 2 to 4 compare the
 * incoming number, as an exact string, with the contact numbers or the stored list; mode 0 and
 * unknown modes leave the call alone. hangUp uses the public TelecomManager call on P and later
 * and a reflective path before that.
 */
package com.zalvivia.formobile.callblocker;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.List;

public class CallReceiver extends BroadcastReceiver {

    @SuppressLint("MissingPermission")
    public void hangUp(Context context) {
        // Every exception, including a refused permission or an absent hidden method, is
        // swallowed, so a call that cannot be ended keeps ringing.
        int version = Build.VERSION.SDK_INT;
        try {
            if (version >= Build.VERSION_CODES.P) {
                TelecomManager tm = (TelecomManager)
                        context.getSystemService(Context.TELECOM_SERVICE);
                // Ending a call through TelecomManager needs ANSWER_PHONE_CALLS, which
                // CallBlockerActivity requests from O.
                tm.endCall();
            } else {
                // Before P there is no public API, so go through the hidden telephony interface.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method m = tm.getClass().getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                Object telephonyService = m.invoke(tm);
                // The interface object is reached by name at run time; its class must expose a
                // public no-argument endCall.
                telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            String phoneState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String incomingNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // Only the ringing state is handled; any other state or a missing one does nothing.
            if (phoneState == null) return;
            else if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                int mode = CallBlockerActivity.getBlockingMode(context);
                switch (mode) {
                    case 1:
                        hangUp(context);
                        break;
                    case 2:
                        // Without the incoming number, modes 2 to 4 let the call through; only
                        // mode 1 ends it regardless.
                        if (incomingNumber == null) return;
                        List<String> numbers = CallBlockerActivity.getContactNumbers(context);
                        // The incoming number is compared unchanged with the space-stripped
                        // contact numbers.
                        if (!numbers.contains(incomingNumber)) {
                            hangUp(context);
                            return;
                        }
                        break;
                    case 3:
                        if (incomingNumber == null) return;
                        List<String> blacklist = CallBlockerActivity.loadBlacklist(context);
                        // Mode 3 ends every call whose number is not on the stored list; mode 4
                        // below ends only those that are.
                        if (!blacklist.contains(incomingNumber)) {
                            hangUp(context);
                            return;
                        }
                        break;
                    case 4:
                        if (incomingNumber == null) return;
                        blacklist = CallBlockerActivity.loadBlacklist(context);
                        if (blacklist.contains(incomingNumber)) {
                            hangUp(context);
                            return;
                        }
                        break;
                }
            }
        }
    }
}
