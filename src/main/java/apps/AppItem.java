package apps;

import android.graphics.drawable.Drawable;

/** A row of a checkable app list. */
public class AppItem {
    public final AppInfo info;
    public final Drawable icon;
    public boolean checked;

    public AppItem(AppInfo info, Drawable icon) {
        this.info = info;
        this.icon = icon;
    }
}
