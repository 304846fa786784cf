/*
 * Shows a guide view in a system overlay window and takes it down again. The constructor gets the
 * WindowManager from the application context. show builds full-screen, non-focusable portrait
 * layout params, checks a permission, creates the view, gives it a close action and a completion
 * callback, and adds it to the window. Both callbacks end in dismiss, which runs onDismiss,
 * removes the view and clears guideView, so a non-null guideView means the overlay is up. A
 * SecurityException during show also leads to dismiss.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

public final class AccessibilityGuideOverlay {

    /**
     * Set in show before the view is added and cleared by dismiss; both methods test it to decide
     * whether to act.
     */
    public AccessibilityGuideView guideView;

    /**
     * Called by dismiss just before the view is removed, and only while a view is present.
     */
    public Callback<Unit> onDismiss;

    public final WindowManager windowManager;

    public AccessibilityGuideOverlay() {
        // A null service makes construction fail at once with NullPointerException instead of
        // failing later in show or dismiss.
        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.windowManager = (WindowManager) systemService;
    }

    public final void show() {
        // Returning early stops a second call from adding a second view while one is already
        // shown.
        if (guideView != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older releases
        // use TYPE_SYSTEM_ALERT.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // With these two flags set, key input and touches outside the view go to the windows
        // underneath.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        try {
            // Only a result of 0 lets the view be created; any other result leaves guideView null
            // and shows nothing.
            if (PermissionChecker.checkPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
                Context context = BaseApplication.appContext;
                AccessibilityGuideView accessibilityGuideView = new AccessibilityGuideView(context);
                // Stored before addView so that dismiss, reached from the catch below, can find
                // the view and clear it.
                guideView = accessibilityGuideView;
                if (accessibilityGuideView != null) {
                    final class CloseAction extends LambdaBase implements Callback<Unit> {
                        @Override
                        public Object invoke() {
                            AccessibilityGuideOverlay.this.dismiss();
                            return Unit.INSTANCE;
                        }

                        public CloseAction() {
                            super(0);
                        }
                    }
                    CloseAction closeAction = new CloseAction();
                    // The close action dismisses at once, with no delay.
                    accessibilityGuideView.setCloseAction(closeAction);
                }
                // If this or any other step in the try block throws SecurityException, the catch
                // calls dismiss, which clears the partly set up state.
                windowManager.addView(guideView, params);
                AccessibilityGuideView view = guideView;
                if (view != null) {
                    final class CompleteAction extends LambdaBase implements Callback<Unit> {
                        @Override
                        public Object invoke() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            final AccessibilityGuideOverlay accessibilityGuideOverlay = AccessibilityGuideOverlay.this;
                            // The completion callback waits 1000 ms on the main looper before
                            // dismissing, so the view stays visible for one second after it
                            // completes.
                            handler.postDelayed(() -> dismissLater(accessibilityGuideOverlay), 1000L);
                            return Unit.INSTANCE;
                        }

                        public static void dismissLater(AccessibilityGuideOverlay accessibilityGuideOverlay) {
                            accessibilityGuideOverlay.dismiss();
                        }

                        public CompleteAction() {
                            super(0);
                        }
                    }
                    CompleteAction callback = new CompleteAction();
                    view.onCompleted = callback;
                }
            }
        } catch (SecurityException error) {
            // guideView may already be set here, so dismiss runs onDismiss and tries to remove the
            // view even if it was never added.
            dismiss();
        }
    }

    public final void dismiss() {
        if (guideView != null) {
            // onDismiss fires only while a view is present, so repeated dismiss calls fire it at
            // most once per show.
            Callback<Unit> callback = onDismiss;
            if (callback != null) {
                callback.invoke();
            }
            try {
                windowManager.removeView(guideView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            guideView = null;
        }
    }

}
