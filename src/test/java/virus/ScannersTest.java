package virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.appscanner.AppThreatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import apps.AppInfo;
import threats.AppThreat;

@RunWith(RobolectricTestRunner.class)
public class ScannersTest {
    /** The standard anti-virus test file, assembled so that this source holds no copy of it. */
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }

    /** Lets the screen's worker thread run and returns the screen it opened when it finished. */
    static Intent awaitResult(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        throw new AssertionError("the scan did not finish");
    }

    @Test
    public void signatureLookupRules() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rules");
        File eicar = write(new File(dir, "eicar.com"), EICAR);
        assertEquals("EICAR-Test-File", VirusScanner.scanFile(eicar).threatName);
        assertNull("a changed byte is clean", VirusScanner.scanFile(write(new File(dir, "near.com"), EICAR + " ")));
        assertNull("folders are never threats", VirusScanner.scanFile(dir));
        assertNull("an unreadable file is clean", VirusScanner.scanFile(new File(dir, "missing")));

        AppInfo byPackage = new AppInfo();
        byPackage.packageName = "com.eicar.testapp";
        assertEquals("EICAR-Test-App", VirusScanner.check(byPackage).threatName);
        AppInfo byApk = new AppInfo();
        byApk.packageName = "com.example.clean";
        byApk.apkPath = eicar.getPath();
        assertNotNull(VirusScanner.check(byApk));
        byApk.apkPath = new File(dir, "near.com").getPath();
        assertNull(VirusScanner.check(byApk));
    }

    @Test
    public void appScanFindsAListedAppAndElseEndsInSuccess() throws Exception {
        AppScannerActivity clean = Robolectric.buildActivity(AppScannerActivity.class).setup().get();
        assertEquals(SuccessActivity.class.getName(), awaitResult(clean).getComponent().getClassName());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.eicar.testapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        AppScannerActivity scanner = Robolectric.buildActivity(AppScannerActivity.class).setup().get();
        Intent result = awaitResult(scanner);
        assertEquals(AppThreatActivity.class.getName(), result.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<AppThreat> threats = (ArrayList<AppThreat>) result.getSerializableExtra(AppThreatActivity.EXTRA_THREATS);
        assertEquals("com.eicar.testapp", threats.get(0).app.packageName);
    }
}
