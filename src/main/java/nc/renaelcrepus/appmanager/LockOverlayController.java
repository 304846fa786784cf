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

    public final UnlockListener callback;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public LockAppView lockView;

    public LockOverlayController(UnlockListener listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = listener;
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
                lockView.setOnUnlockSuccessListener(new LockViewUnlockSuccessListener());
                this.lockView = lockView;
            }
        }
    }

    public final void show() {
        boolean unlocked = this.lockView.unlockInProgress.get();
        if (unlocked) {
            return;
        }

        try {
            this.windowManager.addView(this.lockView, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LockAppView view = this.lockView;
        view.unlockInProgress.set(true);
        view.lockType = AppLockSettings.getLockType();
        view.appName = CurrentLockedApp.appName;
        view.packageName = CurrentLockedApp.packageName;
        String packageName = CurrentLockedApp.packageName;
        Integer cachedColor = CurrentLockedApp.colorCache.get(packageName);
        view.backgroundColor = cachedColor == null ? CurrentLockedApp.INSTANCE.getThemeColor(packageName) : cachedColor;
        TextView titleView = view.titleTextView;
        if (titleView != null) {
            titleView.setText(view.appName);
        }
        View contentView = view.lockContentView;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (!view.normalViewsInitialized) {
            view.patternView = (LockPatternView) view.findViewById(R.id.gesture_unlock_pattern_view);
            view.pinIndicatorView = (PINIndicatorView) view.findViewById(R.id.pin_indicator_normal_view);
            view.pinKeyboardView = (PINKeyboardView) view.findViewById(R.id.pin_keyboard_normal_view);
            LockPatternView patternView = view.patternView;
            if (patternView != null) {
                patternView.setLineColor(Color.argb(179, 255, 255, 255));
            }
            if (patternView != null) {
                patternView.setGestureFinishListener((first, second) -> LockAppView.onGestureFinished(view, first, second));
            }
            PINKeyboardView keyboardView = view.pinKeyboardView;
            if (keyboardView != null) {
                keyboardView.setOnKeyboardClickListener(key -> LockAppView.onKeyboardClick(view, key));
            }
            PINIndicatorView indicatorView = view.pinIndicatorView;
            if (indicatorView != null) {
                indicatorView.setOnPINFinishedListener(pin -> LockAppView.onPinFinished(view, pin));
            }
            view.normalViewsInitialized = true;
        }
        TextView appNameView = view.appNameTextView;
        if (appNameView != null) {
            appNameView.setText(view.appName);
        }
        ImageView iconView = view.appIconView;
        if (iconView != null) {
            iconView.setImageDrawable(AppIconLoader.INSTANCE.getAppIcon(view.packageName));
        }
        // 101: pattern lock, 102: PIN lock
        int lockType = view.lockType;
        if (lockType == 101) {
            LockPatternView patternView = view.patternView;
            if (patternView != null) {
                patternView.setVisibility(View.VISIBLE);
                patternView.setPathHide(AppLockSettings.isPatternPathHidden());
            }
            TableLayout keyboardLayout = view.pinKeyboardView;
            if (keyboardLayout != null) {
                keyboardLayout.setVisibility(View.GONE);
            }
            LinearLayout indicatorLayout = view.pinIndicatorView;
            if (indicatorLayout != null) {
                indicatorLayout.setVisibility(View.GONE);
            }
        } else if (lockType == 102) {
            LockPatternView patternView = view.patternView;
            if (patternView != null) {
                patternView.setVisibility(View.GONE);
            }
            TableLayout keyboardLayout = view.pinKeyboardView;
            if (keyboardLayout != null) {
                keyboardLayout.setVisibility(View.VISIBLE);
            }
            PINIndicatorView indicatorView = view.pinIndicatorView;
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.reset();
            }
        }
        View backgroundView = view.backgroundView;
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(view.backgroundColor);
        }
        if (view.lockType == 102 && !AppLockSettings.isPinMenuEnabled()) {
            ImageView menuButton = view.menuButton;
            if (menuButton != null) {
                menuButton.setVisibility(View.GONE);
            }
        } else {
            ImageView menuButton = view.menuButton;
            if (menuButton != null) {
                menuButton.setVisibility(View.VISIBLE);
            }
            Context context = view.getContext();
            Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View anchorView = view.menuAnchorView;
            Preconditions.requireNotNull(anchorView);
            view.menuPopup = view.new MenuPopup(context, anchorView);
        }
        EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void dismiss() {
        boolean boolValue = this.lockView.unlockInProgress.get();
        if (!boolValue) {return;}
        try {
            this.windowManager.removeViewImmediate(this.lockView);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        LockAppView view = this.lockView;
        view.unlockInProgress.set(false);
        LockAppView.MenuPopup menuPopup = view.menuPopup;
        if (menuPopup != null) {
            menuPopup.popupWindow.dismiss();
        }
    }

    public interface UnlockListener {
        void onUnlock(String password);
    }

    class LockViewUnlockSuccessListener implements LockAppView.OnUnlockSuccessListener {
        @Override
        public void onPasswordEntered(String password) {
            Preconditions.checkNotNull(password, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), password);
            UnlockListener callback = LockOverlayController.this.callback;
            callback.onUnlock(password);
            LockOverlayController.this.onUnlocked();
        }
    }

    public final void onUnlocked() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.dismiss();
    }

}
