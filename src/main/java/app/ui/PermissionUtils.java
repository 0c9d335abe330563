/*
 * Reports whether the app may read usage statistics by checking the usage-stats app-op for this
 * process's uid and package.
 */
package app.ui;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean hasUsageStatsPermission(Context context){
        AppOpsManager appOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        // MODE_DEFAULT defers to the ordinary permission, so the PACKAGE_USAGE_STATS grant
        // decides. In every other mode only MODE_ALLOWED counts, so ignored or errored modes
        // return false.
        if(mode == AppOpsManager.MODE_DEFAULT){
            return (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        }
        else{
            return (mode == AppOpsManager.MODE_ALLOWED);
        }
    }

}
