package service;

import android.app.ActivityManager;
import android.content.Context;

import com.zalvivia.formobile.applocker.LockerService;

/** Whether the app locker's service runs. */
public final class ServiceStateUtils {
    private ServiceStateUtils() {
    }

    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list, and the loop stops at the first matching
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LockerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
