/*
 * Builds AppInfo snapshots of installed packages from the PackageManager. getInstalledApps walks
 * the packages with their permissions, classes each as user or system, filters by the flag bits
 * and converts what passes through toAppInfo. toAppInfo keeps only the permissions of dangerous
 * level. getExcludedApps narrows that result to packages that have a launcher activity. The
 * permission helpers read the list already stored in AppInfo rather than querying again, and
 * uninstall hands a package to the system uninstall screen.
 */
package apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Lists installed apps and what the scanners need to know of them. */
public final class AppScanner {
    /**
     * Bit flags combined with OR. ALL_APPS is 3, so both kinds pass the mask test in
     * getInstalledApps.
     */
    public static final int USER_APPS = 1;
    public static final int SYSTEM_APPS = 2;
    public static final int ALL_APPS = USER_APPS | SYSTEM_APPS;

    private AppScanner() {
    }

    /**
     * The installed apps of the kinds in flags (USER_APPS, SYSTEM_APPS, or ALL_APPS). With
     * excludeSelf this app is left out.
     */
    public static ArrayList<AppInfo> getInstalledApps(Context context, int flags, boolean excludeSelf) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (PackageInfo pi : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo ai = pi.applicationInfo;
            // Packages without ApplicationInfo are skipped because toAppInfo reads it. && binds
            // tighter than ||, so this reads ai == null || (excludeSelf && own package).
            if (ai == null || excludeSelf && pi.packageName.equals(context.getPackageName())) continue;
            // Updated system apps also count as system.
            boolean system = (ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            // Example: flags USER_APPS (1) and a system app give 1 & 2 == 0, so the app is
            // skipped.
            if ((flags & (system ? SYSTEM_APPS : USER_APPS)) == 0) continue;
            apps.add(toAppInfo(pm, pi, system));
        }
        return apps;
    }

    /** The installed apps of the kinds in flags that have a launcher entry. */
    public static ArrayList<AppInfo> getExcludedApps(Context context, int flags, boolean excludeSelf) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> launchable = new HashSet<>();
        // Only package names go into the set, so several launcher activities of one package
        // collapse into one entry and each app needs a single lookup.
        for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            launchable.add(ri.activityInfo.packageName);
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : getInstalledApps(context, flags, excludeSelf)) {
            if (launchable.contains(app.packageName)) apps.add(app);
        }
        return apps;
    }

    private static AppInfo toAppInfo(PackageManager pm, PackageInfo pi, boolean system) {
        AppInfo app = new AppInfo();
        app.packageName = pi.packageName;
        app.appName = String.valueOf(pi.applicationInfo.loadLabel(pm));
        app.isSystem = system;
        app.installTime = pi.firstInstallTime;
        app.apkPath = pi.applicationInfo.sourceDir;
        // Size in MB as a double: a 5,242,880-byte APK gives 5.0. File.length returns 0 for a
        // missing file, so that case also yields 0.
        app.size = app.apkPath == null ? 0 : new File(app.apkPath).length() / (1024.0 * 1024.0);
        // requestedPermissions is null when the package requests no permissions.
        if (pi.requestedPermissions != null) {
            for (String permission : pi.requestedPermissions) {
                if (isDangerous(pm, permission)) app.dangerousPermissions.add(permission);
            }
        }
        return app;
    }

    /**
     * PROTECTION_MASK_BASE strips flag bits above the base level, so only the base protection
     * level is compared. Permissions unknown on this device count as not dangerous.
     */
    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasDangerousPermissions(AppInfo app) {
        return !app.dangerousPermissions.isEmpty();
    }

    /**
     * Wraps each stored permission name and returns an empty list when there are none.
     */
    public static ArrayList<PermissionThreat> getDangerousPermissions(AppInfo app) {
        ArrayList<PermissionThreat> threats = new ArrayList<>();
        for (String permission : app.dangerousPermissions) {
            threats.add(new PermissionThreat(permission));
        }
        return threats;
    }

    /** Starts the system uninstall of the package. */
    public static void uninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // NEW_TASK lets the uninstall screen start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
