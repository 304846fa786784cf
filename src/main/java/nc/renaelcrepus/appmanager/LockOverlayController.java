/*
 * Shows and hides a full-screen lock screen drawn over other apps through the WindowManager. The
 * constructor builds the window parameters and inflates a single LockAppView that is reused for
 * every show. show attaches that view once, fills in the locked app's name, icon and background
 * colour, and switches between pattern and PIN input according to lockMode. The view's
 * unlockInProgress flag records whether the overlay is attached, and both show and dismiss check
 * it first. When the view reports a successful entry, the inner listener forwards the string to
 * the caller's UnlockListener and then removes the overlay.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.LockAppView;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

public final class LockOverlayController {

    /**
     * Receives the string from every successful unlock before the overlay is removed.
     */
    public final UnlockListener callback;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public LockAppView lockView;
    /**
     * The lock view outlives each show, so its child views and input listeners need wiring only on
     * the first show; this flag skips that work afterwards.
     */
    public boolean normalViewsInitialized;

    public LockOverlayController(UnlockListener listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = listener;
        // A missing system service fails construction with a NullPointerException rather than
        // leaving windowManager null for later calls.
        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            this.windowManager = (WindowManager) systemService;
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
            this.layoutParams.format = 1;
            this.layoutParams.screenOrientation = 3;
            this.layoutParams.flags = 218105384;
            this.layoutParams.width = -1;
            this.layoutParams.height = -1;
            this.layoutParams.gravity = 48;
            View view = View.inflate(BaseApplication.appContext, R.layout.layout_lock_app_view, null);
            if (view == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LockAppView lockView = (LockAppView) view;
                // This listener ties the view's unlock event back to this controller so the
                // overlay can dismiss itself.
                lockView.setOnUnlockSuccessListener(new LockViewUnlockSuccessListener());
                this.lockView = lockView;
            }
        }
    }

    public final void show() {
        // unlockInProgress means the view is already attached, so a repeated show returns early
        // and leaves the existing screen and its app details unchanged.
        boolean unlocked = this.lockView.unlockInProgress.get();
        if (unlocked) {
            return;
        }

        try {
            // If attaching fails, the method returns before setting the flag, so a later show can
            // try again.
            this.windowManager.addView(this.lockView, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LockAppView view = this.lockView;
        // Set only after addView succeeds, keeping the flag in step with whether the view is
        // really in the window.
        view.unlockInProgress.set(true);
        // The value returned here is compared below against 101 and 102 to pick the input mode.
        view.lockMode = RecordStore.getRetryCount();
        String appName = LockThemes.themeName;
        // The unlock listener reports enteredPassword: the package being locked
        view.enteredPassword = LockThemes.themePath;
        String packageName = LockThemes.themePath;
        Integer cachedColor = LockThemes.colorCache.get(packageName);
        // A cached colour is used when present; otherwise resolveColor supplies one, and this
        // method does not store it back into colorCache.
        int backgroundColor = cachedColor == null ? LockThemes.INSTANCE.resolveColor(packageName) : cachedColor;
        TextView titleView = view.titleAppName;
        if (titleView != null) {
            titleView.setText(appName);
        }
        View contentView = view.lockPanelArea;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        // Listener wiring assumes these views come from the same layout every time; the lookups
        // are kept on the view so later shows reuse them.
        if (!this.normalViewsInitialized) {
            view.patternView = (LockPatternView) view.findViewById(R.id.gesture_unlock_pattern_view);
            view.pinIndicator = (PINIndicatorView) view.findViewById(R.id.pin_indicator_normal_view);
            view.pinKeyboard = (PINKeyboardView) view.findViewById(R.id.pin_keyboard_normal_view);
            LockPatternView patternView = view.patternView;
            if (patternView != null) {
                patternView.setLineColor(Color.argb(179, 255, 255, 255));
            }
            if (patternView != null) {
                patternView.setGestureFinishListener((first, second) -> LockAppView.verifyPattern(view, first, second));
            }
            PINKeyboardView keyboardView = view.pinKeyboard;
            if (keyboardView != null) {
                keyboardView.setOnKeyboardClickListener(key -> LockAppView.updatePinIndicator(view, key));
            }
            PINIndicatorView indicatorView = view.pinIndicator;
            if (indicatorView != null) {
                indicatorView.setOnPINFinishedListener(pin -> LockAppView.verifyPassword(view, pin));
            }
            this.normalViewsInitialized = true;
        }
        TextView appNameView = view.lockPanelAppName;
        if (appNameView != null) {
            appNameView.setText(appName);
        }
        ImageView iconView = view.lockPanelAppIcon;
        if (iconView != null) {
            iconView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(packageName));
        }
        // 101: pattern lock, 102: PIN lock
        int lockType = view.lockMode;
        // Any lockMode other than 101 or 102 leaves the visibility of the pattern and PIN views as
        // the previous show left them.
        if (lockType == 101) {
            LockPatternView patternView = view.patternView;
            if (patternView != null) {
                patternView.setVisibility(View.VISIBLE);
                patternView.setPathHide(RecordStore.isAnalyticsEnabled());
            }
            TableLayout keyboardLayout = view.pinKeyboard;
            if (keyboardLayout != null) {
                keyboardLayout.setVisibility(View.GONE);
            }
            LinearLayout indicatorLayout = view.pinIndicator;
            if (indicatorLayout != null) {
                indicatorLayout.setVisibility(View.GONE);
            }
        } else if (lockType == 102) {
            LockPatternView patternView = view.patternView;
            if (patternView != null) {
                patternView.setVisibility(View.GONE);
            }
            TableLayout keyboardLayout = view.pinKeyboard;
            if (keyboardLayout != null) {
                keyboardLayout.setVisibility(View.VISIBLE);
            }
            PINIndicatorView indicatorView = view.pinIndicator;
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
                // The indicator is cleared on each PIN show so digits from an earlier attempt are
                // not carried over.
                indicatorView.clear();
            }
        }
        View backgroundView = view.appLockBackground;
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(backgroundColor);
        }
        // The settings button is hidden only for PIN mode when no security question is set; every
        // other case shows it.
        if (view.lockMode == 102 && !RecordStore.hasSecurityQuestion()) {
            ImageView menuButton = view.rightUpperSettings;
            if (menuButton != null) {
                menuButton.setVisibility(View.GONE);
            }
        } else {
            ImageView menuButton = view.rightUpperSettings;
            if (menuButton != null) {
                menuButton.setVisibility(View.VISIBLE);
            }
            Context context = view.getContext();
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View anchorView = view.rightUpperCorner;
            Preconditions.checkNotNull(anchorView);
            // A new popup is created on each such show, anchored to rightUpperCorner; the non-null
            // check throws if that anchor view is absent.
            view.settingsPopup = view.new SettingsPopup(context, anchorView);
        }
        EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void dismiss() {
        boolean boolValue = this.lockView.unlockInProgress.get();
        // Dismissing an overlay that is not attached does nothing.
        if (!boolValue) {return;}
        try {
            // If removal throws, the flag stays true, so the controller still treats the overlay
            // as attached.
            this.windowManager.removeViewImmediate(this.lockView);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        LockAppView view = this.lockView;
        view.unlockInProgress.set(false);
        LockAppView.SettingsPopup menuPopup = view.settingsPopup;
        if (menuPopup != null) {
            // Closes any popup left open so it does not stay on screen after the lock view is
            // gone.
            menuPopup.popupWindow.dismiss();
        }
    }

    public interface UnlockListener {
        void onUnlock(String password);
    }

    class LockViewUnlockSuccessListener implements LockAppView.UnlockListener {
        @Override
        public void onPasswordEntered(String password) {
            Preconditions.checkNotNull(password, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), password);
            UnlockListener callback = LockOverlayController.this.callback;
            // The callback runs before dismissal, while the overlay is still attached.
            callback.onUnlock(password);
            LockOverlayController.this.onUnlocked();
        }
    }

    public final void onUnlocked() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Removes the overlay and resets the attached flag through dismiss.
        this.dismiss();
    }

}
