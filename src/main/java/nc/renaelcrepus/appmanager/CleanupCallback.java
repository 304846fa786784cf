/*
 * Handles the action from the clean CenterView of AntCleanHomeView. It first passes the owner's
 * current state to the owner's cleanAction callback when one is set. It then reads the owner's
 * totalSize and whether JunkScanner is scanning, and finishes by calling TaskExecutor.prepare.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.ant.center.clean.CenterView;

public final class CleanupCallback implements CenterView.ActionListener {
    public final AntCleanHomeView owner;

    @Override
    public void onAction() {
        AntCleanHomeView cleanHomeView2 = owner;
        ColorCallback colorCallback = cleanHomeView2.cleanAction;
        if (colorCallback != null) {
            colorCallback.onColorChanged(cleanHomeView2.state);
        }
        long j = owner.totalSize;
        // size buckets: up to 100 MB, 500 MB, 1000 MB, 5000 MB, above
        if (j <= 104857600) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (j <= 524288000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (j <= 1048576000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (j <= 5242880000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (JunkScanner.INSTANCE.isScanning()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    public CleanupCallback(AntCleanHomeView cleanHomeView2) {
        this.owner = cleanHomeView2;
    }
}
