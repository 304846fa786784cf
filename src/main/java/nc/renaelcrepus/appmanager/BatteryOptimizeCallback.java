/*
 * Animates the battery saver's minute readout upward and then hands the result to the done page.
 * startAnimation must run first: it records the minute currently shown, picks a random gain and
 * plays a shared 900 ms animator whose frames call updateMinuteAnimation. onOptimizeFinished later
 * reads whatever minute the view shows, converts it to milliseconds for the done page parameters
 * and finishes the activity.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.DonePageUtils;

public final class BatteryOptimizeCallback implements OptimizeBottomView.OptimizeCallback {
    public final FormatTimeView timeView;
    public final int maxSteps;
    public final BatterySaverOptimizeActivity activity;
    public int startMinute;
    public final ValueAnimator animator;

    public BatteryOptimizeCallback(FormatTimeView timeView, int maxSteps, BatterySaverOptimizeActivity activity) {
        this.timeView = timeView;
        this.maxSteps = maxSteps;
        this.activity = activity;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(900L);
        this.animator = ofFloat;
    }

    /**
     * Maps animation progress onto whole minutes by truncation: with startMinute 120, steps 9 and
     * fraction 0.5 the view shows 120 + (int) 4.5 = 124, and it reaches 129 only at fraction 1.
     */
    public static final void updateMinuteAnimation(FormatTimeView timeView, BatteryOptimizeCallback callback, int steps, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float animatedFraction = valueAnimator.getAnimatedFraction();
        timeView.setMinute(callback.startMinute + ((int) (animatedFraction * ((float) steps))));
    }

    @Override
    public void onOptimizeFinished() {
        // If the activity is already finishing, nothing is recorded, no done page is launched and
        // finish is not called again.
        if (!this.activity.isFinishing()) {
            ScanTimePrefs.recordScan(System.currentTimeMillis());
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = this.activity.getString(R.string.battery_saver_title);
            Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(string);
            String string2 = this.activity.getString(R.string.battery_saver_done_desc_title);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, string2, doneParam, string2);
            // Minutes to milliseconds, e.g. 124 * 60 * 1000 = 7,440,000; the 1000L operand makes
            // the last multiplication a long one.
            doneParam.sourceId = this.timeView.getMinute() * 60 * 1000L;
            DonePageUtils.INSTANCE.launchPreActivity(this.activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.activity.finish();
        }
    }

    @Override
    public void startAnimation() {
        this.startMinute = this.timeView.getMinute();
        int hideSum;
        int i = this.maxSteps;
        if (i > 30) {
            i = 30;
        }
        // The gain uses maxSteps capped at 30: for 10 or fewer it is nextInt(3) + 3 directly,
        // otherwise that factor is scaled by steps / 10 and truncated, e.g. factor 4 with 30 steps
        // gives 12, factor 3 with 11 steps gives (int) 3.3 = 3.
        if (i <= 10) {
            hideSum = RandomHelper.DEFAULT.nextInt(3) + 3;
        } else {
            float f = (float) (RandomHelper.DEFAULT.nextInt(3) + 3);
            float f2 = (float) i;
            hideSum = (int) ((f * f2) / ((float) 10));
        }
        ValueAnimator valueAnimator = this.animator;
        FormatTimeView formatTimeView = this.timeView;
        int steps = hideSum;
        // The lambda reads startMinute through this instance on every frame, and each call adds
        // another update listener to the same animator.
        valueAnimator.addUpdateListener(animation -> updateMinuteAnimation(formatTimeView, this, steps, animation));
        this.animator.start();
    }
}
