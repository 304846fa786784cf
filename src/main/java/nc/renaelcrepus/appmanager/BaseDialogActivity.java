/*
 * Base activity that keeps at most one tracked dialog and carries a string extra from its current
 * intent onto every intent it starts or receives. showDialog dismisses any earlier dialog before
 * showing a new one, and onDestroy dismisses whatever is still showing so it does not outlive the
 * window. startActivity, startActivityForResult and onNewIntent each pass the intent through
 * copyReferrerExtra before handing it on.
 */
package nc.renaelcrepus.appmanager;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class BaseDialogActivity extends BaseActivity implements DialogHost {

    public static final String extraSource;
    public static final String extraReferrer;

    static {
        extraSource = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraReferrer = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The dialog last shown through showDialog, or null once dismissDialog has run.
     */
    public Dialog dialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.dismissDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The extra is copied from the old intent before setIntent replaces it, so getIntent
            // keeps returning the referrer afterwards.
            this.copyReferrerExtra(this.getIntent(), intent);
            this.setIntent(intent);
        }

    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        Intent current = this.getIntent();
        this.copyReferrerExtra(current, intent);
        super.startActivity(intent, options);
        if (DebugFlags.isDebug()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Intent current = this.getIntent();
        this.copyReferrerExtra(current, intent);
        super.startActivityForResult(intent, requestCode);
        if (DebugFlags.isDebug()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }

    }

    public void dismissDialog() {
        Dialog current = this.dialog;
        if (current != null) {
            current.dismiss();
            this.dialog = null;
        }

    }

    /**
     * Copies the extraReferrer string only when it is non-empty, so an absent or empty value never
     * overwrites one already on intent. Any exception, such as the NullPointerException from a
     * null source, is swallowed unless DebugFlags.isDebug() is true, in which case it is rethrown.
     */
    public final void copyReferrerExtra(Intent source, Intent intent) {
        try {
            String referrer = source.getStringExtra(extraReferrer);
            if (!TextUtils.isEmpty(referrer)) {
                intent.putExtra(extraReferrer, referrer);
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            if (DebugFlags.isDebug()) {
                throw e;
            }
        }
    }

    public void showDialog(Dialog dialog) {
        // Nothing is shown once the activity is finishing; the previous dialog is dismissed first
        // so only one is ever tracked.
        if (!this.isFinishing()) {
            this.dismissDialog();
            this.dialog = dialog;
            dialog.show();
        }

    }
}
