package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.example.libsecurity.OHAVLAppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the antivirus engine's entry point (the engine library, com.example.libsecurity, is not available):
 * register scans the installed apps that the PackageManager lists and reports to the callback on the main thread.
 * An app is a threat only when the SHA-256 of its APK is in the signature list: a plain text file, one
 * "sha-256-in-hex threat-name" a line, whose path the setting {@link #KEY_SIGNATURE_LIST} of the preferences
 * {@link #PREFS_NAME} names. With no list there are no signatures, so the scan finds no threats.
 */
public final class AntivirusEngine {
    public static final AntivirusEngine INSTANCE = new AntivirusEngine();
    public static final AntivirusEngine Instance = INSTANCE;
    public static final String PREFS_NAME = "antivirus_engine";
    public static final String KEY_SIGNATURE_LIST = "signature_list_path";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** What a scan reports, in the order onStart, onResult, onFinish (or onFailure/onError/onCrash). */
    public interface Callback {
        void onStart();

        void onResult(List<OHAVLAppInfo> list);

        void onCrash();

        void onFailure(String code, String message);

        void onError();

        void onFinish();
    }

    private AntivirusEngine() {
    }

    /** Starts a scan for context and reports its progress to callback. */
    public void register(Context context, Callback callback) {
        new Thread(() -> {
            mainHandler.post(callback::onStart);
            try {
                List<OHAVLAppInfo> found = scan(context);
                mainHandler.post(() -> callback.onResult(found));
                mainHandler.post(callback::onFinish);
            } catch (Throwable e) {
                mainHandler.post(callback::onCrash);
            }
        }, "antivirus-scan").start();
    }

    /** The installed apps whose APK hash the signature list names, each with the list's threat name. */
    private static List<OHAVLAppInfo> scan(Context context) throws Exception {
        List<OHAVLAppInfo> found = new ArrayList<OHAVLAppInfo>();
        String listPath = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SIGNATURE_LIST, null);
        if (listPath == null || !new File(listPath).isFile()) {
            return found;
        }
        Map<String, String> threats = new HashMap<String, String>();
        for (String line : Files.readAllLines(new File(listPath).toPath())) {
            String[] fields = line.trim().split("\\s+", 2);
            threats.put(fields[0].toLowerCase(Locale.ROOT), fields.length > 1 ? fields[1] : "");
        }
        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            String threat = app.sourceDir != null && new File(app.sourceDir).isFile() ? threats.get(sha256(app.sourceDir)) : null;
            if (threat != null) {
                found.add(new OHAVLAppInfo(app.packageName, String.valueOf(app.loadLabel(packageManager)), threat, "", ""));
            }
        }
        return found;
    }

    private static String sha256(String path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, read);
            }
        }
        return String.format("%064x", new BigInteger(1, digest.digest()));
    }
}
