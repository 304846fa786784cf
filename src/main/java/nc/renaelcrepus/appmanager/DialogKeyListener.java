package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on a dialog that must not be skipped closes its screen instead of only the dialog. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final Activity activity;

    public DialogKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
        }
        return true;
    }
}
