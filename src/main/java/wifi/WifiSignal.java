package wifi;

/** The Wi-Fi signal as the top page shows it: a 0-4 level and the raw RSSI in dBm. */
public class WifiSignal {
    public final int level;
    public final int rssi;

    public WifiSignal(int level, int rssi) {
        this.level = level;
        this.rssi = rssi;
    }
}
