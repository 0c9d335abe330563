/*
 * Robolectric tests of the file, app, permission and full-test scanners. Each builds a scanner
 * activity, waits through Screens.awaitNext for the Intent it starts when done, and checks the
 * target screen and the threats extra it carries. Threat data comes from the standard test string
 * written to files and from fake packages installed in Robolectric's package manager. That manager
 * resets between tests, so one test's installs never reach another. The threat screens are then
 * started with that same Intent to check what their buttons and lists do.
 */
package virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.Screens;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.fulltest.FullTestActivity;
import com.zalvivia.formobile.permissionscanner.PermissionScannerActivity;
import com.zalvivia.formobile.permissionscanner.PermissionThreatActivity;

import androidx.recyclerview.widget.RecyclerView;
import com.zalvivia.formobile.filescanner.FileScannerActivity;
import com.zalvivia.formobile.filescanner.FileThreatActivity;
import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.appscanner.AppThreatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import apps.AppInfo;
import scan.PermissionScanResult;
import threats.AppThreat;

@RunWith(RobolectricTestRunner.class)
public class ScannersTest {
    /** The standard anti-virus test file, assembled so that this source holds no copy of it. */
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    /**
     * Creates missing parent folders, writes the text as ASCII bytes so the file holds exactly the
     * string's characters, and returns the file for use inline.
     */
    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }

    /**
     * Registers a package whose requestedPermissions are the given names; with none given the
     * array is empty.
     */
    static void install(String name, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.requestedPermissions = permissions;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void signatureLookupRules() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rules");
        File eicar = write(new File(dir, "eicar.com"), EICAR);
        assertEquals("EICAR-Test-File", VirusScanner.scanFile(eicar).threatName);
        // One space after the string makes the file clean, so the test requires the whole file to
        // match rather than the string being found inside it.
        assertNull("a changed byte is clean", VirusScanner.scanFile(write(new File(dir, "near.com"), EICAR + " ")));
        assertNull("folders are never threats", VirusScanner.scanFile(dir));
        // A missing file must give null rather than throw.
        assertNull("an unreadable file is clean", VirusScanner.scanFile(new File(dir, "missing")));

        // check matches an app by its package name alone, with no apk path set.
        AppInfo byPackage = new AppInfo();
        byPackage.packageName = "com.eicar.testapp";
        assertEquals("EICAR-Test-App", VirusScanner.check(byPackage).threatName);
        // With a clean package name, check falls back to the apk path and scans that file: the
        // test file is a threat, the near copy is not.
        AppInfo byApk = new AppInfo();
        byApk.packageName = "com.example.clean";
        byApk.apkPath = eicar.getPath();
        assertNotNull(VirusScanner.check(byApk));
        byApk.apkPath = new File(dir, "near.com").getPath();
        assertNull(VirusScanner.check(byApk));
    }

    @Test
    public void fileScanListsTheTestFileAndRemoveDeletesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Ties this app's uid to its package name, so the app-ops mode set below is found for this
        // package.
        shadowOf(context.getPackageManager()).setPackagesForUid(Process.myUid(), context.getPackageName());
        // Grants all-files access, so the scanner can read external storage without asking.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A fresh external storage root holding one clean file and one test file inside a
        // subfolder, so the scan has to descend into folders to find the threat.
        File root = ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        File clean = write(new File(root, "notes.txt"), "hello");
        File threat = write(new File(root, "Download/eicar.com"), EICAR);

        FileScannerActivity scanner = Robolectric.buildActivity(FileScannerActivity.class).setup().get();
        Intent result = Screens.awaitNext(scanner);
        assertEquals(FileThreatActivity.class.getName(), result.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ThreatItem> threats = (ArrayList<ThreatItem>) result.getSerializableExtra("threats");
        // Only the test file is listed; notes.txt is not.
        assertEquals(1, threats.size());
        assertEquals(threat, threats.get(0).file);

        // The threat screen is started with the scanner's own result Intent, so it receives the
        // same threats list.
        FileThreatActivity screen = Robolectric.buildActivity(FileThreatActivity.class, result).setup().get();
        screen.findViewById(R.id.btnRemove).performClick();
        assertFalse(threat.exists());
        // Remove deletes only listed files: the clean one stays in place.
        assertTrue(clean.exists());
    }

    @Test
    public void appScanFindsAListedAppAndElseEndsInSuccess() throws Exception {
        // With nothing listed installed, the app scan goes straight to the success screen.
        AppScannerActivity clean = Robolectric.buildActivity(AppScannerActivity.class).setup().get();
        assertEquals(SuccessActivity.class.getName(), Screens.awaitNext(clean).getComponent().getClassName());

        // Installing the package the signature list names makes a second, fresh scanner open the
        // app threat screen instead.
        install("com.eicar.testapp");
        AppScannerActivity scanner = Robolectric.buildActivity(AppScannerActivity.class).setup().get();
        Intent result = Screens.awaitNext(scanner);
        assertEquals(AppThreatActivity.class.getName(), result.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<AppThreat> threats = (ArrayList<AppThreat>) result.getSerializableExtra(AppThreatActivity.EXTRA_THREATS);
        assertEquals("com.eicar.testapp", threats.get(0).app.packageName);
    }

    @Test
    public void permissionScanListsAnAppsDangerousPermissions() throws Exception {
        // Registers CAMERA with dangerous protection level in the package manager, then installs
        // an app that requests it.
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(camera);
        install("com.example.camera", camera.name);

        PermissionScannerActivity scanner = Robolectric.buildActivity(PermissionScannerActivity.class).setup().get();
        Intent result = Screens.awaitNext(scanner);
        assertEquals(PermissionThreatActivity.class.getName(), result.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<PermissionScanResult> threats = (ArrayList<PermissionScanResult>) result.getSerializableExtra("threats");
        // The extra holds one result per app, each with its list of flagged permissions.
        assertEquals("com.example.camera", threats.get(0).packageInfo.packageName);
        assertEquals(camera.name, threats.get(0).threats.get(0).name);

        PermissionThreatActivity screen = Robolectric.buildActivity(PermissionThreatActivity.class, result).setup().get();
        // Runs posted main-thread work before counting the rows; one row is expected for the one
        // flagged app.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void fullTestEndsInSuccessOrInItsThreatScreen() throws Exception {
        // The full test ends in success when no threat is present, and in the app threat screen
        // once the listed package is installed.
        FullTestActivity clean = Robolectric.buildActivity(FullTestActivity.class).setup().get();
        assertEquals(SuccessActivity.class.getName(), Screens.awaitNext(clean).getComponent().getClassName());

        install("com.eicar.testapp");
        FullTestActivity infected = Robolectric.buildActivity(FullTestActivity.class).setup().get();
        assertEquals(AppThreatActivity.class.getName(), Screens.awaitNext(infected).getComponent().getClassName());
    }

    @Test
    public void fullTestLeftEarlyOpensNothing() throws Exception {
        FullTestActivity test = Robolectric.buildActivity(FullTestActivity.class).setup().get();
        // Finishing at once stands for the user leaving before the scan ends.
        test.finish();
        // About 12 s of real time, with the main looper idled every 200 ms, gives the background
        // scan time to finish and post its result.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A finished activity must start no follow-up screen.
        assertNull(shadowOf(test).getNextStartedActivity());
    }
}
