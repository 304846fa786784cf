/*
 * Keeps CenterView's idle breathing animation going around one animation run. At both start and
 * end, it marks the view as breathing only when it is not scanning, and at start it also tells the
 * breath listener. At end it clears the view's handler and schedules the next breath 3100 ms
 * later, which is skipped if the view is pressed by then.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.CenterView;

public final class CenterViewAnimatorListener extends AnimatorListenerAdapter {
   public final CenterView view;

   public static final void resumeBreathing(CenterView view) {
      Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
      if (!view.pressed) {
         view.startBreathAnimation();
      }

   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // XOR with true negates the flag, so breathing becomes the opposite of scanning.
      this.view.breathing = this.view.scanning ^ true;
      // Clearing the handler first means repeated animation ends do not stack up several delayed
      // restarts.
      this.view.handler.removeCallbacksAndMessages((Object)null);
      CenterView target = this.view;
      target.handler.postDelayed(() -> resumeBreathing(target), 3100L);
   }

   @Override
   public void onAnimationStart(Animator animation) {
      this.view.breathing = this.view.scanning ^ true;
      CenterView.BreathListener listener = this.view.breathListener;
      if (listener != null) {
         listener.onBreathTick();
      }

   }

   public CenterViewAnimatorListener(CenterView view) {
      this.view = view;
   }
}
