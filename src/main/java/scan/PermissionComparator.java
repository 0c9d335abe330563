/*
 * Raw Comparator whose order field picks the logic: 0 compares PermissionThreat objects through
 * the adapter's compareByPermissionName, and any other value compares AppInfo by appName, ignoring
 * case.
 */
package scan;

import apps.AppInfo;
import apps.PermissionThreat;

import com.zalvivia.formobile.permissionscanner.PermissionThreatListAdapter;

import java.util.Comparator;

public final class PermissionComparator implements Comparator
{
    public final int order;

    public PermissionComparator(int order)
    {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        // Both arguments must be of the type that branch casts to, or ClassCastException is
        // thrown.
        switch (this.order)
        {
            case 0:
                return PermissionThreatListAdapter.compareByPermissionName((PermissionThreat)a, (PermissionThreat)b);
            default:
                AppInfo first = (AppInfo)a;
                AppInfo second = (AppInfo)b;
                // A null appName makes this comparison throw NullPointerException.
                return String.CASE_INSENSITIVE_ORDER.compare(first.appName, second.appName);
        }
    }

    public static final PermissionComparator BY_THREAT = new PermissionComparator(0);
    public static final PermissionComparator BY_NAME = new PermissionComparator(1);
}
