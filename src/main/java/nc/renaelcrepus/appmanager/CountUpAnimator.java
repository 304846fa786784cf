package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class to animate a number counter.
 * <p>
 * Internal representation is in bytes, and the number is formatted using {@link
 * ByteSizeFormatter}. When animating to a new value, the animation will run for a duration based on
 * the magnitude of the difference between the current value and the target value.
 */
public final class CountUpAnimator {
    public long currentValue;
    public final TextView firstView;
    public AtomicBoolean animating;
    public final float scale;
    public final TextView secondView;
    public ValueAnimator runningAnimator;

    public CountUpAnimator(TextView firstView, TextView secondView) {

        Preconditions.checkNotNullParameter(firstView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(secondView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.firstView = firstView;
        this.secondView = secondView;

        this.scale = 4096.0f;
        this.animating = new AtomicBoolean(false);

    }


    public final void animateTo(long target, boolean instant) {
        if (!instant && animating.get()) {
            return;
        }
        // An instant move stops the running one and counts on from the value shown
        if (runningAnimator != null && runningAnimator.isRunning()) {
            float shown = (Float) runningAnimator.getAnimatedValue();
            runningAnimator.cancel();
            currentValue = (long) shown;
        }
        if (target == currentValue) {

            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(currentValue, target);
        long duration = (long) (Math.abs(target - currentValue) / this.scale);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());

        CountUpAnimator animatorInstance = this;
        long targetValue = target;
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentValue = targetValue;
                animating.set(false);

            }

            @Override
            public void onAnimationStart(Animator animation) {

                animating.set(true);
            }
        };
        animator.addListener(listener);
        animator.addUpdateListener(anim -> updateViews(animatorInstance, anim));
        runningAnimator = animator;
        animator.start();
    }


    public static void updateViews(
            CountUpAnimator counter,
            ValueAnimator animator) {

        Preconditions.checkNotNullParameter(counter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {

            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        String formattedValue = ByteSizeFormatter.INSTANCE.formatSize((long) ((Float) animatedValue).floatValue(), true);
        String concatenatedString = Preconditions.stringPlus(formattedValue, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The formatted text holds the number and the unit separated by a space.
        counter.firstView.setText((CharSequence) StringUtils.split(concatenatedString, new String[]{" "}, false, 0, 6).get(0));
        counter.secondView.setText((CharSequence) StringUtils.split(concatenatedString, new String[]{" "}, false, 0, 6).get(1));
    }


}
