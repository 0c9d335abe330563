/*
 * Checks AppScanner's app listing, permission filtering and uninstall intent against a fake
 * package manager, plus the end states of two animation helpers. installApps runs before each test
 * and installs three packages: a user app with a launcher activity and two requested permissions,
 * a user app with no launcher entry and no permissions, and a system app. Only CAMERA is
 * registered as dangerous, so it is the one permission the threat test expects.
 */
package apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import anim.ProgressBarAnimation;
import anim.ViewAnimations;

@RunWith(RobolectricTestRunner.class)
public class AppScannerTest {
    private Context context;

    /**
     * Builds a minimal PackageInfo; flags are either FLAG_SYSTEM or 0, and the varargs become
     * requestedPermissions, an empty array when none are given.
     */
    private static PackageInfo app(String name, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.requestedPermissions = permissions;
        return info;
    }

    @Before
    public void installApps() {
        context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(app("com.example.user", false, "android.permission.CAMERA", "android.permission.INTERNET"));
        pm.installPackage(app("com.example.hidden", false));
        pm.installPackage(app("com.example.system", true));
        for (String name : new String[]{"android.permission.CAMERA", "android.permission.INTERNET"}) {
            PermissionInfo permission = new PermissionInfo();
            permission.name = name;
            // Protection levels are registered per permission so the scanner can look them up:
            // CAMERA gets PROTECTION_DANGEROUS and INTERNET gets PROTECTION_NORMAL.
            permission.protectionLevel = name.endsWith("CAMERA") ? PermissionInfo.PROTECTION_DANGEROUS : PermissionInfo.PROTECTION_NORMAL;
            pm.addPermissionInfo(permission);
        }
        // Only com.example.user gets a MAIN/LAUNCHER filter, which is what separates it from
        // com.example.hidden in the launchable list.
        ComponentName launcher = new ComponentName("com.example.user", "com.example.user.Main");
        pm.addActivityIfNotPresent(launcher);
        // The double-brace initializer adds the launcher category while the filter is built in one
        // expression.
        pm.addIntentFilterForActivity(launcher, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) names.add(app.packageName);
        return names;
    }

    @Test
    public void userAppsAloneOrWithSystemAppsAndTheLauncherSet() {
        // With arguments 1 and true the list must hold user apps only and leave out the package
        // running the test.
        List<String> user = names(AppScanner.getInstalledApps(context, 1, true));
        assertTrue(user.contains("com.example.user"));
        assertFalse(user.contains("com.example.system"));
        assertFalse("this app is left out", user.contains(context.getPackageName()));

        // With 3 and false both the system app and this app's own package must appear.
        List<String> all = names(AppScanner.getInstalledApps(context, 3, false));
        assertTrue(all.contains("com.example.system"));
        assertTrue(all.contains(context.getPackageName()));

        // getExcludedApps with 3 and true must keep the app with a launcher activity and drop the
        // one without.
        List<String> launchable = names(AppScanner.getExcludedApps(context, 3, true));
        assertTrue(launchable.contains("com.example.user"));
        assertFalse(launchable.contains("com.example.hidden"));
    }

    @Test
    public void onlyDangerousPermissionsAreThreats() {
        // user stays null if the package is not found, and the calls below then fail on it.
        AppInfo user = null;
        for (AppInfo app : AppScanner.getInstalledApps(context, 1, true)) {
            if (app.packageName.equals("com.example.user")) user = app;
        }
        assertTrue(AppScanner.hasDangerousPermissions(user));
        ArrayList<PermissionThreat> threats = AppScanner.getDangerousPermissions(user);
        // Of CAMERA and INTERNET only the dangerous one becomes a PermissionThreat.
        assertEquals(1, threats.size());
        assertEquals("android.permission.CAMERA", threats.get(0).name);
    }

    @Test
    public void uninstallStartsTheSystemUninstall() {
        AppScanner.uninstall(context, "com.example.user");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        // The data URI is "package:" followed by the package name, the form ACTION_DELETE reads.
        assertEquals("package:com.example.user", intent.getDataString());
    }

    @Test
    public void animationsEndAtTheirTargets() {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        ProgressBarAnimation animation = new ProgressBarAnimation(bar, 0, 75);
        // initialize gives the animation its view and parent sizes (100 by 10 each) before it can
        // produce transformations.
        animation.initialize(100, 10, 100, 10);
        // The first call starts the animation at the current time; the second lands at start plus
        // its duration, so interpolation reaches its end and the bar must sit at the target 75.
        animation.getTransformation(SystemClock.uptimeMillis(), new android.view.animation.Transformation());
        animation.getTransformation(SystemClock.uptimeMillis() + animation.getDuration(), new android.view.animation.Transformation());
        assertEquals(75, bar.getProgress());

        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        View arrow = new View(activity);
        activity.setContentView(arrow);
        ViewAnimations.rotate(arrow, 180, 200, false);
        // Idling 500 ms of looper time lets the view animation run to its end before the rotation
        // is read, allowing 0.01 degrees of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(180f, arrow.getRotation(), 0.01f);
    }
}
