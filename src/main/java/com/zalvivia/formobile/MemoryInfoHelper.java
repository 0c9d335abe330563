/*
 * Reads the device's total and currently available RAM from the system activity service and
 * returns them in a small value object that also holds the used amount, worked out as the
 * difference between the two.
 */
package com.zalvivia.formobile;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfoHelper {

    public static class RamInfo {
        public long total;
        public long available;
        public long used;

        public RamInfo(long total, long available) {
            this.total = total;
            this.available = available;
            // For example, a total of 4,000,000,000 and 1,000,000,000 available give 3,000,000,000
            // used.
            this.used = total - available;
        }
    }

    public static RamInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return new RamInfo(memoryInfo.totalMem, memoryInfo.availMem);
    }
}
