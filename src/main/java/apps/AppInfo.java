package apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * An installed app as the screens list it. It travels in intent extras, so it holds only plain
 * values captured when the list is built; the icon is loaded on demand.
 */
public class AppInfo implements Serializable {
    public String packageName;
    public String appName;
    public boolean isSystem;
    /** Size of the installed APK in MB. */
    public double size;
    public long installTime;
    /** Path of the installed APK, which the virus check digests. */
    public String apkPath;
    /** Requested permissions whose protection level is dangerous. */
    public ArrayList<String> dangerousPermissions = new ArrayList<>();

    public String getDate() {
        return DateFormat.format("dd.MM.yyyy", new Date(installTime)).toString();
    }

    public Drawable loadIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }
}
