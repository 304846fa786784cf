/*
 * Decides where to go when the CPU scan animation finishes. With no scanned items it opens the
 * done page with the CPU cooler title and result text; otherwise it opens CpuDetailActivity.
 * Either way the scan activity finishes, and only the detail path records the current time through
 * PromptThrottle.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class CpuScanEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animator) {
        // Nothing happens unless the scan activity's started flag is set, so an animation that
        // ends on an activity that has not started does not navigate anywhere.
        if (!this.scanActivity.started) {
            return;
        }
        // An empty item list means there is nothing to cool, so the result page takes the place of
        // the detail screen.
        if (this.scanActivity.items.size() == 0) {
            Activity activity = this.scanActivity;
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkNotNull(string, StringDecoder
                            .decode(new byte[]{}, new byte[]{}));
            param.setTitle(string);
            String string2 = activity.getString(R.string.cpu_result_desc_content);
            HashUtil.applyDescription(new byte[]{},
                    new byte[]{}, string2, param, string2);
            param.scene = 2;
            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
            String string3 = StringDecoder
                    .decode(new byte[]{}, new byte[]{});
            donePageUtils.openDonePage(activity, param, string3);
            activity.finish();
            return;
        } else {
            Activity activity = this.scanActivity;
            Intent intent = new Intent(activity, CpuDetailActivity.class);
            intent.putExtra(StringDecoder
                    .decode(new byte[]{}, new byte[]{}), true);
            activity.startActivity(intent);
            // Both transition animations are R.anim.none, so the switch to the detail screen shows
            // no animation.
            activity.overridePendingTransition(R.anim.none, R.anim.none);
            activity.finish();
            PromptThrottle.setSavedAt(System
                    .currentTimeMillis());
        }
    }

    public CpuScanEndListener(CpuScanActivity scanActivity) {
        super();
        this.scanActivity = scanActivity;
    }

    public final CpuScanActivity scanActivity;
}
