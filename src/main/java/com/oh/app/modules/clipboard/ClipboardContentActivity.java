/*
 * Shows one saved clipboard entry passed in through the launching intent, with its age and text,
 * and lets the user delete it. onCreate reads the ClipboardItemInfo extra, fills the time and
 * content labels and wires the delete button to onDeleteClicked. Deleting removes the entry
 * through the shared ClipboardHelper instance and clears the system clipboard too when its current
 * primary text matches the entry. It then opens the done page and closes this screen.
 */
package com.oh.app.modules.clipboard;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ClipboardHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ClipboardContentActivity extends BaseDialogActivity {
    public static final void onDeleteClicked(final ClipboardItemInfo cliInfo, final ClipboardContentActivity clipboardContentActivity, final View view) {
        Preconditions.checkNotNullParameter(clipboardContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ClipboardHelper instance = ClipboardHelper.INSTANCE;
        Preconditions.checkNotNullExpressionValue(cliInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        instance.removeItem(cliInfo);
        // The entry's content is compared with the current primary text, and the live clipboard is
        // cleared only when they are equal; otherwise it is left untouched.
        if (Preconditions.areEqual(cliInfo.content, ClipboardHelper.INSTANCE.getPrimaryText())) {
            ClipboardHelper.INSTANCE.clearClipboard();
        }
        final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        final String string = clipboardContentActivity.getString(R.string.clipboard_manager);
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(string);
        final String deletedText = clipboardContentActivity.getString(R.string.deleted);
        HashUtil.applyDescription(new byte[]{}, new byte[]{}, deletedText, doneParam, deletedText);
        DonePageUtils.INSTANCE.launchPreActivity(clipboardContentActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Finishing after the launch takes this screen off the back stack, so going back from the
        // done page does not return to an entry that was removed.
        clipboardContentActivity.finish();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_content);
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ((ViewGroup)findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        // The launching intent must carry this parcelable extra, because the labels below read its
        // fields directly.
        final ClipboardItemInfo clipboardItemInfo = this.getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView)findViewById(R.id.time_label)).setText(ClipboardHelper.INSTANCE.formatTimeAgo(clipboardItemInfo.timestamp));
        ((TextView)findViewById(R.id.content_label)).setText(clipboardItemInfo.content);
        // The lambda captures the entry read above, so delete always acts on the same item that is
        // displayed.
        findViewById(R.id.delete_button).setOnClickListener(view -> onDeleteClicked(clipboardItemInfo, this, view));
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the home/up item closes the screen; every item, including that one, is still passed
        // on to the superclass handler.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
