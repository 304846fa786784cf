/*
 * Starts the antivirus scan screen from the activity of the modules board and logs an event, doing
 * nothing if the board has no activity; invoke always returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusScanLauncher extends LambdaBase implements Callback<Unit> {
	public final ModulesView modulesView;

	public AntiVirusScanLauncher(ModulesView view) {
        super(0);
        this.modulesView = view;
    }

	@Override
	public Object invoke() {
		if (this.modulesView.getActivity() != null) {
            Activity activity = this.modulesView.getActivity();
			// CLEAR_TOP together with SINGLE_TOP reuses a scan activity already in the task and
			// clears the activities above it, so repeated taps don't stack copies.
			activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return Unit.INSTANCE;
	}

}
