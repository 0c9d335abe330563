package virus;

import java.io.File;
import java.io.Serializable;

/** A file that the file scan found, with its threat and whether it is marked for removal. */
public class ThreatItem implements Serializable {
    public final File file;
    public final String threat;
    public boolean checked = true;

    public ThreatItem(File file, String threat) {
        this.file = file;
        this.threat = threat;
    }
}
