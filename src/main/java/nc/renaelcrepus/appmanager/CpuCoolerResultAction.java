/*
 * Runs the CPU cooler action from the home ModulesView and picks a destination from the
 * LockedAppTracker state. If the tracker is not ready, it fills a done-page parameter with the CPU
 * cooler title and result description and launches the done-page flow. If the tracker is ready and
 * not expired, it opens the detail screen when there are tracked items and the scan screen when
 * there are none. If the tracker is expired, it opens the scan screen. When the view has no host
 * activity it does nothing.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class CpuCoolerResultAction extends LambdaBase implements Callback {
    public final ModulesView modulesView;

    public CpuCoolerResultAction(ModulesView view) {
        super(0);
        modulesView = view;
    }

    @Override
    public Object invoke() {
        // Without a host activity there is nothing to start intents from, so the action returns at
        // once.
        if (modulesView.getActivity() == null) {
            return Unit.INSTANCE;
        }
        Activity activity = modulesView.getActivity();
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent;
        LockedAppTracker tracker = LockedAppTracker.INSTANCE;
        if (!LockedAppTracker.isReady()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String cpuTitle = activity.getString(R.string.cpu_cooler_toolbar_title);
            // The value returned by applyTitle is what applyDescription stores, so the two calls
            // must stay in this order.
            String resultDesc = HashUtil.applyTitle(new byte[]{}, new byte[]{},
                    cpuTitle, doneParam, cpuTitle, activity, R.string.cpu_result_desc_content);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, resultDesc, doneParam, resultDesc);

            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
            donePageUtils.launchPreActivity(activity, doneParam,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LockedAppTracker tracker2 = LockedAppTracker.INSTANCE;
            if (!LockedAppTracker.isExpired()) {
                LockedAppTracker tracker3 = LockedAppTracker.INSTANCE;
                // Example: a tracker that is not expired with 3 items opens CpuDetailActivity,
                // while 0 items falls back to CpuScanActivity, the same target as the expired
                // case.
                if (LockedAppTracker.getItemCount() > 0) {
                    intent = new Intent(activity, CpuDetailActivity.class);
                } else {
                    intent = new Intent(activity, CpuScanActivity.class);
                }
            } else {
                intent = new Intent(activity, CpuScanActivity.class);
            }
            // Only the ready branch reaches this line, and each of its paths assigns intent first.
            activity.startActivity(intent.addFlags(603979776));
        }
        DonePageUtils donePageUtils2 = DonePageUtils.INSTANCE;
        if (donePageUtils2 == null) {
            throw null;
        }
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
