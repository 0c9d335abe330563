package threats;

import java.io.Serializable;

import apps.AppInfo;

/** An app that the app scan found, with its description and whether it is marked for removal. */
public class AppThreat implements Serializable {
    public final AppInfo app;
    public final String description;
    public boolean checked = true;

    public AppThreat(AppInfo app, String description) {
        this.app = app;
        this.description = description;
    }
}
