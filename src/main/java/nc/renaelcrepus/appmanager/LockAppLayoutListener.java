/*
 * Fits the percent-based layout of a LockAppView's lock panel and unlock area to the screen
 * orientation from inside a layout-change callback. lockAppView.selectedIndex holds the last
 * orientation handled, and a negative value means no layout has been seen yet. The first call
 * records the orientation and rewrites the two views' percentages only in landscape. Later calls
 * act only when the orientation differs from the recorded one, and then apply a portrait or a
 * landscape set. setLayoutParams requests another layout, so the callback runs again, but by then
 * selectedIndex matches the orientation and that pass changes nothing.
 */
package nc.renaelcrepus.appmanager;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.modules.applock.lockscreen.LockAppView;

public final class LockAppLayoutListener implements View.OnLayoutChangeListener {

    public final LockAppView lockAppView;

    public LockAppLayoutListener(LockAppView lockAppView) {
        this.lockAppView = lockAppView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View view;
        // First layout: remember the current orientation and only adjust the layout for landscape.
        if (lockAppView.selectedIndex < 0) {
            // maxAttempts takes the orientation value and is then copied into selectedIndex, so
            // both end up equal to the current orientation.
            lockAppView.maxAttempts = lockAppView.getResources().getConfiguration().orientation;
            lockAppView.selectedIndex = lockAppView.maxAttempts;
            // Portrait or any other non-landscape value on the first layout keeps the percentages
            // from the layout resource.
            if (lockAppView.selectedIndex != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
            RelativeLayout lockPanel = lockAppView.lockPanelArea;
            Preconditions.checkNotNull(lockPanel);
            ViewGroup.LayoutParams lockPanelAreaLayoutParms = lockPanel.getLayoutParams();
            if (lockPanelAreaLayoutParms != null) {
                // The cast requires the view's parent to be a PercentRelativeLayout; any other
                // params class throws ClassCastException, and null params reach the
                // NullPointerException below.
                PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) lockPanelAreaLayoutParms;
                PercentLayoutHelper.PercentLayoutInfo layoutInfo = params.getPercentLayoutInfo();
                Preconditions.checkNotNull(layoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // These first-layout landscape values make no tablet check and use 0.5 width. A
                // later switch to landscape uses 0.52 width, or 0.57 on tablets.
                layoutInfo.widthPercent = 0.5f;
                layoutInfo.heightPercent = 0.7774f;
                layoutInfo.leftMarginPercent = 0.1113f;
                RelativeLayout lockPanel1 = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(lockPanel1);
                lockPanel1.setLayoutParams(params);
                View view2 = lockAppView.unlockArea;
                Preconditions.checkNotNull(view2);
                ViewGroup.LayoutParams unlockAreaLayoutParams = view2.getLayoutParams();
                if (unlockAreaLayoutParams != null) {
                    PercentRelativeLayout.LayoutParams params2 = (PercentRelativeLayout.LayoutParams) unlockAreaLayoutParams;
                    PercentLayoutHelper.PercentLayoutInfo layoutInfo2 = params2.getPercentLayoutInfo();
                    Preconditions.checkNotNull(layoutInfo2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    layoutInfo2.widthPercent = 0.5f;
                    layoutInfo2.heightPercent = 1.0f;
                    // The top margin is 0.48 here; a later switch to landscape uses 0.5 and also
                    // sets a 0.06 left margin.
                    layoutInfo2.topMarginPercent = 0.48f;
                    view = lockAppView.unlockArea;
                    Preconditions.checkNotNull(view);
                    view.setLayoutParams(params2);
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // On later layouts the orientation is read again. When it equals selectedIndex, nothing is
        // changed, which stops the relayout triggered by setLayoutParams from redoing the work.
        int realOrientation = lockAppView.getResources().getConfiguration().orientation;
        if (lockAppView.selectedIndex != realOrientation) {
            // Recorded before any layout params are touched, so if a cast or null check below
            // throws, this orientation is not processed again on the next layout.
            lockAppView.selectedIndex = realOrientation;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), lockAppView.selectedIndex);
            int orientation = lockAppView.selectedIndex;
            // Portrait falls through to the block after this if, and landscape enters the nested
            // branch. Any other value, such as ORIENTATION_UNDEFINED, is recorded but changes no
            // layout.
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }
                RelativeLayout lockPanel2 = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(lockPanel2);
                ViewGroup.LayoutParams lockPanelAreaLayoutParms2 = lockPanel2.getLayoutParams();
                if (lockPanelAreaLayoutParms2 != null) {
                    PercentRelativeLayout.LayoutParams params3 = (PercentRelativeLayout.LayoutParams) lockPanelAreaLayoutParms2;
                    PercentLayoutHelper.PercentLayoutInfo layoutInfo3 = params3.getPercentLayoutInfo();
                    Preconditions.checkNotNull(layoutInfo3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Tablets get a wider, full-height panel with no left margin. Phones keep the
                    // first-layout landscape height and margin but use 0.52 width instead of 0.5.
                    if (AppUtils.isTablet()) {
                        layoutInfo3.widthPercent = 0.57f;
                        layoutInfo3.heightPercent = 1.0f;
                        layoutInfo3.leftMarginPercent = 0.0f;
                    } else {
                        layoutInfo3.widthPercent = 0.52f;
                        layoutInfo3.heightPercent = 0.7774f;
                        layoutInfo3.leftMarginPercent = 0.1113f;
                    }
                    RelativeLayout panel2 = lockAppView.lockPanelArea;
                    if (panel2 != null) {
                        panel2.setLayoutParams(params3);
                    }
                    View view3 = lockAppView.unlockArea;
                    Preconditions.checkNotNull(view3);
                    ViewGroup.LayoutParams unlockAreaLayoutParams2 = view3.getLayoutParams();
                    if (unlockAreaLayoutParams2 != null) {
                        PercentRelativeLayout.LayoutParams params4 = (PercentRelativeLayout.LayoutParams) unlockAreaLayoutParams2;
                        PercentLayoutHelper.PercentLayoutInfo layoutInfo4 = params4.getPercentLayoutInfo();
                        Preconditions.checkNotNull(layoutInfo4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Unlike the first-layout landscape case, this also sets leftMarginPercent
                        // on the unlock area, and the top margin is 0.5 instead of 0.48.
                        layoutInfo4.widthPercent = 0.5f;
                        layoutInfo4.heightPercent = 1.0f;
                        layoutInfo4.topMarginPercent = 0.5f;
                        layoutInfo4.leftMarginPercent = 0.06f;
                        View view4 = lockAppView.unlockArea;
                        if (view4 != null) {
                            view4.setLayoutParams(params4);
                            return;
                        }
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Portrait set: both views go back to full width, the panel's left margin and the
            // unlock area's top margin are cleared to 0, and the two heights are 0.488 and 0.56.
            RelativeLayout lockPanel3 = lockAppView.lockPanelArea;
            Preconditions.checkNotNull(lockPanel3);
            ViewGroup.LayoutParams lockPanelAreaLayoutParms3 = lockPanel3.getLayoutParams();
            if (lockPanelAreaLayoutParms3 != null) {
                PercentRelativeLayout.LayoutParams params5 = (PercentRelativeLayout.LayoutParams) lockPanelAreaLayoutParms3;
                PercentLayoutHelper.PercentLayoutInfo layoutInfo5 = params5.getPercentLayoutInfo();
                Preconditions.checkNotNull(layoutInfo5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                layoutInfo5.widthPercent = 1.0f;
                layoutInfo5.heightPercent = 0.488f;
                layoutInfo5.leftMarginPercent = 0.0f;
                RelativeLayout panel3 = lockAppView.lockPanelArea;
                if (panel3 != null) {
                    panel3.setLayoutParams(params5);
                }
                View view5 = lockAppView.unlockArea;
                Preconditions.checkNotNull(view5);
                ViewGroup.LayoutParams unlockAreaLayoutParams3 = view5.getLayoutParams();
                if (unlockAreaLayoutParams3 != null) {
                    PercentRelativeLayout.LayoutParams params6 = (PercentRelativeLayout.LayoutParams) unlockAreaLayoutParams3;
                    PercentLayoutHelper.PercentLayoutInfo layoutInfo6 = params6.getPercentLayoutInfo();
                    Preconditions.checkNotNull(layoutInfo6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    layoutInfo6.widthPercent = 1.0f;
                    layoutInfo6.heightPercent = 0.56f;
                    layoutInfo6.topMarginPercent = 0.0f;
                    View view6 = lockAppView.unlockArea;
                    if (view6 != null) {
                        view6.setLayoutParams(params6);
                        return;
                    }
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reached when the orientation matches the recorded one; no layout params are changed.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
