package nc.renaelcrepus.appmanager;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

/**
 * What the anti-virus result page does once the app-lock offer is settled (app lock already on,
 * or the offer declined): it leaves the page with the exit animation, after which the done page opens.
 */
public final class AppLockAction extends LambdaBase implements Callback<Unit> {
    public final AntiVirusDetailActivity activity;

    public AppLockAction(AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (!activity.isFinishing()) {
            AntiVirusDetailActivity.startExitAnimation(activity);
        }
        return Unit.INSTANCE;
    }
}
