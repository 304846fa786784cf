/*
 * A base dialog activity that, on each start, may open the app-lock screen. It does this only when
 * the cached flag differs from lastLockState, a prompt is due, and both usage-stats access and
 * overlay permission are granted. If the lock screen comes back cancelled, this activity closes
 * itself.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.oh.app.modules.applock.lockscreen.LockSelfActivity;

@SuppressLint({"Registered"})
public class LockGuardActivity extends BaseDialogActivity {
    public static int lastLockState = -1;
    public boolean skipNextCheck;

    @Override
    public void onStart() {
        super.onStart();
        // Setting skipNextCheck lets exactly one onStart pass without the lock check; it is then
        // cleared.
        if (skipNextCheck) {
            skipNextCheck = false;
            return;
        }
        int state = AppConfig.getCachedFlag();
        if (state != lastLockState && RecordStore.shouldShowPrompt()
                && PermissionChecker.hasUsageStatsAccess()
                && PermissionChecker.hasOverlayPermission()) {
            // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
            Intent intent = new Intent(this, LockSelfActivity.class)
                    .addFlags(603979776);
            Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[0], new byte[0]));
            // Request code 301 must match the check in onActivityResult.
            startActivityForResult(intent, 301);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // close this screen when the unlock screen was cancelled
        if (requestCode == 301 && resultCode == 0) {
            finish();
        }
    }
}
