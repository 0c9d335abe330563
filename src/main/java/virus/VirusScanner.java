package virus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import apps.AppInfo;
import com.zalvivia.formobile.StorageUtils;

/**
 * Offline signature check against the list in virus/signatures.txt: a SHA-256 digest of the
 * content, or for apps the package name, mapped to a threat name.
 */
public final class VirusScanner {
    private static Map<String, String> digests;
    private static Map<String, String> packages;

    private VirusScanner() {
    }

    private static synchronized void load() {
        if (digests != null) return;
        Map<String, String> byDigest = new HashMap<>();
        Map<String, String> byPackage = new HashMap<>();
        try (InputStream in = VirusScanner.class.getResourceAsStream("/virus/signatures.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split(";", 3);
                if (line.startsWith("#") || fields.length < 3) continue;
                if (!fields[0].isEmpty()) byDigest.put(fields[0].toLowerCase(), fields[2]);
                if (!fields[1].isEmpty()) byPackage.put(fields[1], fields[2]);
            }
        } catch (IOException e) {
            throw new IllegalStateException("signature list unreadable", e);
        }
        packages = byPackage;
        digests = byDigest;
    }

    /** The app's threat by its package name or the digest of its installed APK; null when clean. */
    public static VirusResult check(AppInfo app) {
        load();
        String name = packages.get(app.packageName);
        if (name == null && app.apkPath != null) {
            name = lookupDigest(new File(app.apkPath));
        }
        return name == null ? null : new VirusResult(name);
    }

    /** The file's threat by the digest of its bytes; null when clean, a folder or unreadable. */
    public static VirusResult scanFile(File file) {
        load();
        if (file.isDirectory()) return null;
        String name = lookupDigest(file);
        return name == null ? null : new VirusResult(name);
    }

    private static String lookupDigest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return digests.get(StorageUtils.toHex(digest.digest()).toLowerCase());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
