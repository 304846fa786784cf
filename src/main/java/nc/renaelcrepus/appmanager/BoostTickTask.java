package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.gameboost.GameBoostActivity;

import java.util.TimerTask;

/**
 * Runs every second while the user is on the system's shortcut-permission screen; once the
 * permission is granted it stops and brings the game-boost screen back, whose onStart then
 * creates the shortcut.
 */
public final class BoostTickTask extends TimerTask {
    public final GameBoostActivity activity;

    public BoostTickTask(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || AutoStartPermission.INSTANCE.checkState(activity) == -1) {
            return;
        }
        cancel();
        activity.handler.post(() -> {
            GameBoostActivity.cancelTimer(activity);
            Intent intent = new Intent(activity, GameBoostActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        });
    }
}
