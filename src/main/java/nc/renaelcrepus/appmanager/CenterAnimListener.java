/*
 * Drives the idle breathing loop of a CenterView from animation callbacks. On start and on end it
 * sets animationEnabled to the inverse of scanning. Start also notifies any breathListener, and
 * end schedules restartIfIdle on the view's handler 3100 ms later.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.CenterView;

public final class CenterAnimListener extends AnimatorListenerAdapter {
    public final CenterView view;

    public static final void restartIfIdle(CenterView view) {
        if (!view.pressed) {
            view.startBreathing();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.animationEnabled = !this.view.scanning;
        // Clears everything queued on this handler first, so repeated ends leave a single pending
        // restart.
        this.view.handler.removeCallbacksAndMessages((Object) null);
        this.view.handler.postDelayed(() -> restartIfIdle(this.view), 3100L);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.animationEnabled = !this.view.scanning;
        CenterView.BreathListener breathListener = this.view.breathListener;
        if (breathListener != null) {
            breathListener.onBreath();
        }
    }

    public CenterAnimListener(CenterView view) {
        this.view = view;
    }
}
