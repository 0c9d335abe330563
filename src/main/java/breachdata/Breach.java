package breachdata;

import java.io.Serializable;

/** One breach or paste that lists the checked address. */
public class Breach implements Serializable {
    public String title;
    public String date;
    public String description;
    public String logoPath;
    public boolean expanded;
}
