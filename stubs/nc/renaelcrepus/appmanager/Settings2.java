package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the antivirus engine's entry point: register starts a scan of the installed apps and reports to the
 * callback on the main thread. The engine library (com.example.libsecurity) is not available in this build, so a
 * scan has no virus signatures to match against: it starts, finds no threats and finishes.
 */
public final class Settings2 {
    public static final Settings2 INSTANCE = new Settings2();
    public static final Settings2 Instance = INSTANCE;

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

    private Settings2() {
    }

    /** Starts a scan for context and reports its progress to callback. */
    public void register(Context context, Callback callback) {
        new Thread(() -> {
            mainHandler.post(callback::onStart);
            try {
                List<OHAVLAppInfo> found = new ArrayList<OHAVLAppInfo>();
                mainHandler.post(() -> callback.onResult(found));
                mainHandler.post(callback::onFinish);
            } catch (Throwable e) {
                mainHandler.post(callback::onCrash);
            }
        }, "antivirus-scan").start();
    }
}
