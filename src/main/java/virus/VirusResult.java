package virus;

/** A threat that the virus check found. */
public class VirusResult {
    public final String threatName;

    public VirusResult(String threatName) {
        this.threatName = threatName;
    }
}
