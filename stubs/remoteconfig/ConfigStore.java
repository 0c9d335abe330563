package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the remote-config client (the service is not reachable here): fetch completes at
 * once and the values come from the local data file dataFile on the class path (by default
 * remoteconfig/remote_config.json), a JSON object of keys and string values. A key it lacks
 * reads as "".
 */
public final class ConfigStore {
    public static String dataFile = "/remoteconfig/remote_config.json";
    private static ConfigStore instance;

    private JSONObject values = new JSONObject();

    private ConfigStore() {
    }

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    /** Reads the data file again; the task carries whether it could be read. */
    public Task<Boolean> fetch() {
        try (InputStream in = ConfigStore.class.getResourceAsStream(dataFile)) {
            if (in == null) {
                return Tasks.forResult(false);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            values = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return Tasks.forResult(true);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        return values.optString(key, "");
    }
}
