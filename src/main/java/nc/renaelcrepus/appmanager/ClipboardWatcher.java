package nc.renaelcrepus.appmanager;

import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Started with the app's process: records each new clipboard text into the clipboard history
 * (ClipboardHelper.savePrimaryClip, which honours the monitoring switch).
 */
public final class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {

    public static final ClipboardWatcher INSTANCE = new ClipboardWatcher();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ClipboardWatcher() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register();
        } else {
            mainHandler.post(this::register);
        }
    }

    private void register() {
        try {
            ClipboardHelper.clipboardManager.addPrimaryClipChangedListener(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        try {
            ClipboardHelper.INSTANCE.savePrimaryClip(null);
        } catch (RuntimeException e) {
            // Reading the clipboard in the background may be refused (Android 10+)
            e.printStackTrace();
        }
    }
}
