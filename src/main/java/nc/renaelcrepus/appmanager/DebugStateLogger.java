/*
 * Dialog callback that logs the item's name between fixed text when the dialog is confirmed or
 * closed; dismissal checks the item and logs nothing.
 */
package nc.renaelcrepus.appmanager;

public final class DebugStateLogger implements DialogCallback {

    @Override
    public void onConfirm(ItemInfo item) {
        // Each handler checks the item for null before it touches it, so callers must always pass
        // one.
        Preconditions.checkNotNull(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                item.getName() +
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }
    @Override public void onDismiss(ItemInfo item) {
        Preconditions.checkNotNull(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onClose(ItemInfo item) {
        Preconditions.checkNotNull(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                item.getName() +
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }
}
