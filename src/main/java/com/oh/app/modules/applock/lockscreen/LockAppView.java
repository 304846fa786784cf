/*
 * Lock screen for a locked app, built as a layout that binds its child views once inflation
 * finishes. PIN input is checked against RecordStore.getDeviceId() and pattern input against
 * RecordStore.getRegistrationId(). A match shows a success state and, 200 ms later, hands
 * enteredPassword to the UnlockListener; a mismatch shows a failure state. The settings icon opens
 * a popup menu whose rows depend on lockMode and stored flags. Those rows toggle pattern
 * visibility or open security-question verification.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.LockAppLayoutListener;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class LockAppView extends RelativeLayout {
   public AppCompatImageView rightUpperSettings;
    public TextView titleAppName;
    public TextView lockPanelAppName;
    public ImageView lockPanelAppIcon;
    public View appLockBackground;
    public View unlockArea;
    public ViewGroup titleAppArea;
    public View traditionUnlockArea;
    public View rightUpperCorner;
    public RelativeLayout lockPanelArea;
    public RelativeLayout lockPanelAdLayer;
   public PINKeyboardView pinKeyboard;
   public PINIndicatorView pinIndicator;
   public LockPatternView patternView;
   public SettingsPopup settingsPopup;
   /**
    * Receives enteredPassword on a successful unlock; the static helpers skip the call while this
    * is null.
    */
   public UnlockListener unlockListener;
   public int lockMode;
   public int attemptCount;
   public int maxAttempts;
   public boolean unlockFlurry;
   public String currentInput = "";
   public String enteredPassword = "";
   public int selectedIndex = -1;
   /**
    * Starts false.
    */
   public final AtomicBoolean unlockInProgress = new AtomicBoolean(false);

   /**
    * Replaces any earlier listener; only one listener is kept.
    */
   public final void setOnUnlockSuccessListener(UnlockListener listener) {
      this.unlockListener = listener;
   }

   private final void setUnlockFlurry(boolean value) {
   }

    public LockAppView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        addOnLayoutChangeListener(new LockAppLayoutListener(this));
    }

    /**
     * Only forwards the stored enteredPassword, not the input that was checked. Verified patterns
     * reach the listener through this method.
     */
    public static final void notifyPasswordListener(LockAppView lockAppView) {
      Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (lockAppView.unlockListener != null) {
         lockAppView.unlockListener.onPasswordEntered(lockAppView.enteredPassword);
      }

   }

   /**
    * Verified PINs end here: the listener is told first, then the PIN dots are cleared for the
    * next entry.
    */
   public static final void finishUnlock(LockAppView lockAppView) {
      Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (lockAppView.unlockListener != null) {
         lockAppView.unlockListener.onPasswordEntered(lockAppView.enteredPassword);
      }

      if (lockAppView.pinIndicator != null) {
         lockAppView.pinIndicator.clear();
      }

   }

   /**
    * Rebuilds the menu rows each time before showing, so they reflect the current lockMode and
    * stored flags. It does nothing while settingsPopup is null.
    */
   public static final void showSettingsPopup(LockAppView lockAppView, View anchorView) {
      Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      SettingsPopup popup = lockAppView.settingsPopup;
      if (popup != null) {
         final View patternVisibleArea = popup.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_area);
         final TextView patternVisibleTextView = (TextView)popup.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_text_view);
         // The pattern visibility row is shown only when lockMode is 101; in any other mode it is
         // removed from layout with GONE.
         if (lockAppView.lockMode == 101) {
            patternVisibleArea.setVisibility(View.VISIBLE);
            // When RecordStore.isAnalyticsEnabled() is true the row offers the visible-patterns
            // text, otherwise the invisible-patterns text.
            patternVisibleTextView.setText(RecordStore.isAnalyticsEnabled() ? lockAppView.getContext().getString(R.string.app_lock_visible_patterns) : lockAppView.getContext().getString(R.string.app_lock_invisible_patterns));
            patternVisibleArea.setOnClickListener(v -> SettingsPopup.togglePatternVisibility(patternVisibleTextView, lockAppView, popup, v));
         } else {
            patternVisibleArea.setVisibility(View.GONE);
         }

         final View forgetPasswordArea = popup.popupWindow.getContentView().findViewById(R.id.popup_window_item_forget_password_area);
         // The forget-password row appears only if RecordStore.hasSecurityQuestion() reports a
         // stored question.
         if (RecordStore.hasSecurityQuestion()) {
            forgetPasswordArea.setVisibility(View.VISIBLE);
            forgetPasswordArea.setOnClickListener(v -> SettingsPopup.openSecurityQuestion(lockAppView, popup, v));
         } else {
            forgetPasswordArea.setVisibility(View.GONE);
         }

         // Drops below the stored anchor, shifted right by the popup_window_layout_width
         // dimension, not below the clicked view passed in.
         popup.popupWindow.showAsDropDown(popup.anchorView, lockAppView.getResources().getDimensionPixelSize(R.dimen.popup_window_layout_width), 0);
      }

   }

   /**
    * An exact string comparison through Preconditions.areEqual decides the result. The indicator
    * shows status 2 on a match and 3 on a mismatch.
    */
   public static final void verifyPassword(LockAppView lockAppView, String inputPassword) {
      Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      boolean isCorrect = Preconditions.areEqual(inputPassword, RecordStore.getDeviceId());
      if (isCorrect) {
         if (lockAppView.pinIndicator != null) {
            lockAppView.pinIndicator.setStatus(2);
         }

         // The 200 ms delay lets the success status be seen before finishUnlock notifies the
         // listener and clears the dots.
         lockAppView.getHandler().postDelayed(() -> finishUnlock(lockAppView), 200L);
      } else if (lockAppView.pinIndicator != null) {
         lockAppView.pinIndicator.setStatus(3);
      }

      lockAppView.setUnlockFlurry(isCorrect);
   }

   /**
    * A digit of 0 or more is appended to the indicator; any negative value, such as -1, deletes
    * the last digit instead.
    */
   public static final void updatePinIndicator(LockAppView lockAppView, int digit) {
      Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (digit >= 0) {
         if (lockAppView.pinIndicator != null) {
            lockAppView.pinIndicator.appendDigit(digit);
         }
      } else if (lockAppView.pinIndicator != null) {
         lockAppView.pinIndicator.deleteDigit();
      }

   }

   /**
    * The lockMode argument is not read here. The pattern view shows state 2 on a match and 3 on a
    * mismatch.
    */
   public static final void verifyPattern(LockAppView lockAppView, int lockMode, String inputPattern) {
      Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      boolean isCorrect = Preconditions.areEqual(inputPattern, RecordStore.getRegistrationId());
      if (isCorrect) {
         if (lockAppView.patternView != null) {
            lockAppView.patternView.showPatternState(2);
         }

         // Unlike the PIN path, this goes to notifyPasswordListener, so the pattern view is not
         // reset after the listener runs.
         lockAppView.getHandler().postDelayed(() -> notifyPasswordListener(lockAppView), 200L);
      } else if (lockAppView.patternView != null) {
         lockAppView.patternView.showPatternState(3);
      }

      lockAppView.setUnlockFlurry(isCorrect);
   }

   /**
    * Child lookups happen here, after the layout XML is inflated. Any id missing from the layout
    * leaves its field null, which the null checks elsewhere allow.
    */
   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      this.appLockBackground = this.findViewById(R.id.app_lock_background);
      this.unlockArea = this.findViewById(R.id.unlock_area);
      this.traditionUnlockArea = this.findViewById(R.id.tradition_unlock_area);
      this.titleAppArea = (ViewGroup)this.findViewById(R.id.title_app_area);
      this.titleAppName = (TextView)this.findViewById(R.id.title_app_name);
      this.rightUpperCorner = this.findViewById(R.id.right_upper_corner);
      AppCompatImageView settingsView = (AppCompatImageView)this.findViewById(R.id.right_upper_settings);
      this.rightUpperSettings = settingsView;
      // The click handler is attached only when the layout contains the settings icon.
      if (settingsView != null) {
         settingsView.setOnClickListener(v -> showSettingsPopup(this, v));
      }

      this.lockPanelArea = (RelativeLayout)this.findViewById(R.id.lock_panel_area);
      this.lockPanelAppIcon = (ImageView)this.findViewById(R.id.lock_panel_app_icon);
      this.lockPanelAppName = (TextView)this.findViewById(R.id.lock_panel_app_name);
      this.lockPanelAdLayer = (RelativeLayout)this.findViewById(R.id.lock_panel_ad_layer_view);
   }

    public interface UnlockListener {
        void onPasswordEntered(String password);
    }

   /**
    * Inner class, so each popup belongs to one LockAppView. It owns the PopupWindow and the anchor
    * used when showing it.
    */
   public final class SettingsPopup {
      public final View anchorView;
      public PopupWindow popupWindow;

      // Flips the stored pattern visibility and updates the menu text and pattern view to match.
      public static final void togglePatternVisibility(final TextView patternVisibleTextView, LockAppView lockAppView, SettingsPopup popup, View v) {
         Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNull(popup, StringDecoder.decode(new byte[]{}, new byte[]{}));
         LockPatternView lockPatternView;
         boolean hidePath;
         // The stored flag is flipped. When it was true, the path is shown and false is stored;
         // when it was false, the path is hidden and true is stored. After the toggle, the pattern
         // view's hide setting always equals the newly stored value.
         if (RecordStore.isAnalyticsEnabled()) {
            patternVisibleTextView.setText(lockAppView.getContext().getString(R.string.app_lock_invisible_patterns));
            lockPatternView = lockAppView.patternView;
            hidePath = false;
            if (lockPatternView != null) {
               lockPatternView.setPathHide(hidePath);
            }
         } else {
            patternVisibleTextView.setText(lockAppView.getContext().getString(R.string.app_lock_visible_patterns));
            lockPatternView = lockAppView.patternView;
            hidePath = true;
            if (lockPatternView != null) {
               lockPatternView.setPathHide(hidePath);
            }
         }

         RecordStore.setAnalyticsEnabled(hidePath);
         // Dismissing after each choice means the next tap on settings rebuilds the menu with the
         // new text.
         popup.popupWindow.dismiss();
      }

      public SettingsPopup(Context context, View anchorView) {
         Preconditions.checkNotNull(LockAppView.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNull(anchorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.anchorView = anchorView;
         // Both sizes are -2 (WRAP_CONTENT), so the window fits the inflated menu. The final true
         // makes it focusable, which lets it take input and be dismissed by a touch outside.
         PopupWindow window = new PopupWindow(View.inflate(context, R.layout.layout_popup_window, (ViewGroup)null), -2, -2, true);
         window.setTouchable(true);
         window.setOutsideTouchable(true);
         this.popupWindow = window;
      }

      public static final void openSecurityQuestion(LockAppView lockAppView, SettingsPopup popup, View v) {
         Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNull(popup, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Starts the verification activity from the view's context with a fixed flag set, then
         // closes the menu.
         lockAppView.getContext().startActivity((new Intent(lockAppView.getContext(), SecurityQuestionVerifyActivity.class)).addFlags(872415232));
         popup.popupWindow.dismiss();
      }
   }

}
