package nc.renaelcrepus.appmanager;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

/** Ends the antivirus result screen: offers app lock first, then plays the exit animation, after which the done page opens. */
public final class ActivityFinisher {
    public final AntiVirusDetailActivity activity;

    public ActivityFinisher(AntiVirusDetailActivity activity) {
        this.activity = activity;
    }

    public void finish() {
        new AntiVirusOpenAppLockAction(activity).invoke();
    }
}
