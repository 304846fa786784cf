/*
 * Sends the user from a BaseDialogActivity to a settings screen for this app, then waits on the
 * main thread for the overlay permission. redirect starts the settings intent, asks
 * PermissionManager for USAGE_ACCESS 100 ms later, and starts a polling loop in the shared static
 * RedirectHandler. The handler re-posts a check until PermissionChecker.hasOverlayPermission() is
 * true, then runs the caller's Runnable and clears its queue. Otherwise the timeout message
 * removes the pending check. Because there is a single static handler, a new redirect cancels any
 * loop left from an earlier call.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SettingsRedirector {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final SettingsRedirector INSTANCE = new SettingsRedirector();
    /**
     * Bound to the main looper in the static block, so handleMessage and the delayed runnable run
     * on the UI thread.
     */
    public static final RedirectHandler handler;

    static {
        Looper mainLooper = Looper.getMainLooper();
        Preconditions.checkNotNull(mainLooper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        handler = new RedirectHandler(mainLooper);
    }

    public final void redirect(final BaseDialogActivity baseDialogActivity, final Runnable runnable) {
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ScanLoaderHelper.loadByQuery(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            String action = StringDecoder.decode(new byte[]{}, new byte[]{});
            String uriPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The URI is uriPrefix followed by this app's package name. CLEAR_TOP together with
            // SINGLE_TOP reuses an existing instance of the target activity instead of stacking
            // another one.
            Intent settingsIntent = new Intent(action, Uri.parse(Preconditions.stringPlus(uriPrefix, BaseApplication.appContext.getPackageName()))).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseDialogActivity.startActivity(settingsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SettingsRedirector.requestPermission(baseDialogActivity);
            }
        }, 100L);
        // Poll for the permission every 2 s; polling stops after 60 s.
        RedirectHandler redirectHandler = handler;
        // Clearing both codes first restarts the poll and the timeout from this call, instead of
        // letting an earlier call's messages run.
        redirectHandler.removeMessages(10088);
        redirectHandler.removeMessages(10089);
        Message msg1 = Message.obtain();
        msg1.what = 10088;
        msg1.obj = runnable;
        redirectHandler.sendMessageDelayed(msg1, 2000L);
        // Checks fall at 2 s, 4 s and so on, so about thirty checks can run before the 60 s
        // timeout stops the loop.
        handler.sendEmptyMessageDelayed(10089, 60000L);
    }

    public static final void requestPermission(BaseDialogActivity baseDialogActivity) {
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PermissionManager.INSTANCE.request(baseDialogActivity, PermissionManager.PermissionType.USAGE_ACCESS, null);
    }

    public static final class RedirectHandler extends Handler {
        public RedirectHandler(Looper looper) {
            super(looper);
            Preconditions.checkNotNull(looper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            int what = msg.what;
            // The Runnable travels in msg.obj and is copied into each re-posted message, so it is
            // carried through every round of the loop.
            if (what == 10088) {
                Object obj = msg.obj;
                if (obj == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Runnable runnable = (Runnable) obj;
                boolean hasOverlayPermission = PermissionChecker.hasOverlayPermission();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), hasOverlayPermission);
                if (hasOverlayPermission) {
                    runnable.run();
                    // Clearing everything also drops the pending timeout, so the loop ends here
                    // and the Runnable runs once.
                    removeCallbacksAndMessages(null);
                    return;
                }
                Message msg2 = Message.obtain();
                msg2.what = 10088;
                msg2.obj = runnable;
                sendMessageDelayed(msg2, 2000L);
            } else if (what != 10089) {
            } else {
                // Timeout reached: stop polling.
                removeMessages(10088);
            }
        }
    }
}
