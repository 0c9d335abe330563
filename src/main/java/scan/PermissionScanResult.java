/*
 * Serializable record pairing one app with its permission threats; the cancelled and finished
 * flags both start false.
 */
package scan;

import apps.AppInfo;
import apps.PermissionThreat;

import java.io.Serializable;
import java.util.ArrayList;

public class PermissionScanResult implements Serializable
{
    public AppInfo packageInfo;
    public ArrayList<PermissionThreat> threats;

    public boolean cancelled = false;
    public boolean finished = false;

    public PermissionScanResult(AppInfo packageInfo, ArrayList<PermissionThreat> threats)
    {
        this.packageInfo = packageInfo;
        this.threats = threats;
    }
}
