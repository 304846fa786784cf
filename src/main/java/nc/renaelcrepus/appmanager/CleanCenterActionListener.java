/*
 * Handles the action of the owning CleanHomeView's centre view: it hands the owner's current clean
 * state to the owner's clean action when one is set, sorts the owner's total byte count into one
 * of five size bands, checks whether JunkScanner reports a scan running, and ends by calling
 * TaskExecutor.prepare.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.center.clean.CenterView;

public final class CleanCenterActionListener implements CenterView.ActionListener {
    public final CleanHomeView owner;

    @Override
    public void onActionTriggered() {
        ColorCallback callback = this.owner.cleanAction;
        if (callback != null) callback.invoke(this.owner.cleanState);
        // Bands are at most 104857600 (100 × 1048576), 524288000, 1048576000, 5242880000, then
        // anything larger; for example 300000000 bytes falls in the second band.
        long bytes = this.owner.totalBytes;
        // The decoded labels below are not used further.
        if (bytes <= 104857600) StringDecoder.decode(new byte[]{}, new byte[]{});
        else if (bytes <= 524288000) StringDecoder.decode(new byte[]{}, new byte[]{});
        else if (bytes <= 1048576000) StringDecoder.decode(new byte[]{}, new byte[]{});
        else if (bytes <= 5242880000L) StringDecoder.decode(new byte[]{}, new byte[]{});
        else StringDecoder.decode(new byte[]{}, new byte[]{});
        if (JunkScanner.INSTANCE.isScanning()) StringDecoder.decode(new byte[]{}, new byte[]{});
        else StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    public CleanCenterActionListener(CleanHomeView owner) {
        this.owner = owner;
    }
}
