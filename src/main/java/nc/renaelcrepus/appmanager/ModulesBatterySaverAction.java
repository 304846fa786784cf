/*
 * Handles the battery-saver module action. It checks how long ago the last scan ran. A stale
 * result starts a new BatterySaverScanActivity; a recent one opens the done page with a prepared
 * title and description. An info event is logged in both cases.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class ModulesBatterySaverAction extends LambdaBase implements Callback<Unit> {
    public final ModulesView modulesView;

    public ModulesBatterySaverAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        // When the view has no activity, nothing is launched or logged, but Unit is still
        // returned.
        if (this.modulesView.getActivity() != null) {
            Activity activity = this.modulesView.getActivity();
            Preconditions.checkNotNull(activity);
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Scan again only if the last scan is at least two minutes old
            if (System.currentTimeMillis() - ScanTimePrefs.getLastScanTime() >= 120000L) {
                // Example: a last scan 150000 ms ago gives 150000 ≥ 120000, so a new scan starts.
                // A scan 60000 ms ago goes to the done page instead.
                activity.startActivity(new Intent(activity, BatterySaverScanActivity.class).addFlags(603979776));
            } else {
                // The DoneParam gets its title from battery_saver_title and a description built
                // with battery_saver_done_desc_title before the done page is launched with it.
                DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                String string = activity.getString(R.string.battery_saver_title);
                String title = HashUtil.applyTitle(new byte[]{}, new byte[]{}, string, doneParam, string, activity,
                        R.string.battery_saver_done_desc_title);
                HashUtil.applyDescription(new byte[]{},
                        new byte[]{}, title, doneParam, title);
                DonePageUtils.INSTANCE.launchPreActivity(activity, doneParam,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            // Reached after either branch, so each invoke with an activity logs once.
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
