/*
 * Runs the screen transition once the scan pole animation ends. onFinished hides the pole, fades
 * out the scan tip container, starts the activity's scan and shrinks the app bar to its end
 * height. After 80 ms it calls showAutoRemoveLayout, which recolors the toolbar, raises the bottom
 * button, refreshes the item list and, 800 ms later, starts the button's shine. Every step reads
 * views from the activity's fields and fails if any is null, so the activity must have bound them
 * first.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oh.app.R;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;

public final class JunkCleanAutoRemoveCallback
implements ScanPoleView.ScanFinishListener {
    public final JunkCleanAutoRemoveActivity activity;

    public JunkCleanAutoRemoveCallback(JunkCleanAutoRemoveActivity junkCleanAutoRemoveActivity) {
        this.activity = junkCleanAutoRemoveActivity;
    }

    @Override
    public void onFinished() {
        View scanPoleView = this.activity.scanPoleView;
        if (scanPoleView != null) {
            // 8 is View.GONE, so the pole also stops taking layout space.
            scanPoleView.setVisibility(8);
            ViewGroup scanTipContainer = this.activity.scanTipContainer;
            if (scanTipContainer == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The 80 ms fade runs alongside the other steps; its end action removes the container
            // from layout only once it is fully transparent.
            FadeAnimator propertyAnimator = ViewAnimators.animate(scanTipContainer);
            propertyAnimator.setDuration(80);
            propertyAnimator.alpha(0.0f);
            propertyAnimator.withEndAction(() -> hideBannerGroup(this.activity));
            propertyAnimator.start();
            this.activity.startScan();
            LinearLayout linearLayout = this.activity.appBarLayout;
            if (linearLayout != null) {
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                // Animates from the app bar's current height to the end dimension. For example,
                // going from 600 px to 300 px, each frame writes the interpolated int into the
                // same LayoutParams object through updateAppBarHeight.
                ValueAnimator ofInt = ValueAnimator.ofInt(layoutParams.height, this.activity.getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end));
                ofInt.addUpdateListener(valueAnimator -> updateAppBarHeight(layoutParams, this.activity, valueAnimator));
                ofInt.setStartDelay(40);
                ofInt.setDuration(240);
                // Control points (0.4, 0, 0.2, 1) ease the height change in and slow it smoothly
                // as it nears the end height.
                ofInt.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                ofInt.start();
                // This 80 ms delay matches the tip fade, so the new layout appears as the tip
                // finishes fading, while the bar keeps shrinking until 280 ms (40 ms delay plus
                // 240 ms).
                this.activity.handler.postDelayed(() -> showAutoRemoveLayout(this.activity), 80);
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public static final void showAutoRemoveLayout(JunkCleanAutoRemoveActivity junkCleanAutoRemoveActivity) {
        Preconditions.checkParameterNotNull(junkCleanAutoRemoveActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup viewGroup = junkCleanAutoRemoveActivity.toolbar;
        if (viewGroup != null) {
            int n = ContextCompat.getColor(junkCleanAutoRemoveActivity, R.color.primary_red_top);
            viewGroup.setBackgroundColor(n);
            BottomButtonLayout bottomButtonLayout = junkCleanAutoRemoveActivity.bottomButtonLayout;
            if (bottomButtonLayout != null) {
                bottomButtonLayout.setPositive(true);
                FrameLayout frameLayout = junkCleanAutoRemoveActivity.bottomButtonLayout;
                // At density 3.0 the elevation below is 30 px, because setElevation takes pixels
                // rather than dp.
                if (frameLayout != null) {
                    // 10dp of elevation
                    frameLayout.setElevation(junkCleanAutoRemoveActivity.getResources().getDisplayMetrics().density * 10.0f);
                    // The shine starts 800 ms after this layout change, which is about 880 ms
                    // after the scan pole finished.
                    junkCleanAutoRemoveActivity.handler.postDelayed(() -> showFlashButton(junkCleanAutoRemoveActivity), 800);
                    ItemAdapter itemAdapter = junkCleanAutoRemoveActivity.adapter;
                    if (itemAdapter != null) {
                        // The activity's current items are pushed into the adapter only after the
                        // toolbar and bottom button have been updated.
                        itemAdapter.updateDataSet(junkCleanAutoRemoveActivity.items, false);
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public static final void hideBannerGroup(JunkCleanAutoRemoveActivity junkCleanAutoRemoveActivity) {
        Preconditions.checkParameterNotNull(junkCleanAutoRemoveActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup viewGroup = junkCleanAutoRemoveActivity.scanTipContainer;
        if (viewGroup != null) {
            viewGroup.setVisibility(8);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void updateAppBarHeight(ViewGroup.LayoutParams layoutParams, JunkCleanAutoRemoveActivity junkCleanAutoRemoveActivity, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(junkCleanAutoRemoveActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            // ofInt yields Integer values, so this cast holds. The new height takes effect only
            // after the requestLayout below, because editing LayoutParams alone does not start a
            // layout pass.
            layoutParams.height = (Integer)animatedValue;
            LinearLayout linearLayout = junkCleanAutoRemoveActivity.appBarLayout;
            if (linearLayout != null) {
                linearLayout.requestLayout();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void showFlashButton(JunkCleanAutoRemoveActivity junkCleanAutoRemoveActivity) {
        Preconditions.checkParameterNotNull(junkCleanAutoRemoveActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout = junkCleanAutoRemoveActivity.bottomButtonLayout;
        if (bottomButtonLayout != null) {
            bottomButtonLayout.getFlashButton().startShine();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
