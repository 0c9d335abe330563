package apps;

import java.io.Serializable;

/** A dangerous permission that an app requests. */
public class PermissionThreat implements Serializable {
    public final String name;

    public PermissionThreat(String name) {
        this.name = name;
    }
}
