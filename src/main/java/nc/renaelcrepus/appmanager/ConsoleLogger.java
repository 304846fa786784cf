/*
 * Implements DialogCallback so that confirming or closing a dialog for an ItemInfo writes one line
 * through TaskExecutor.logInfo with the item's name between two decoded strings, while dismissing
 * logs nothing.
 */
package nc.renaelcrepus.appmanager;

public final class ConsoleLogger implements DialogCallback {

    @Override
    public void onConfirm(ItemInfo packageInfo) {
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onClose(ItemInfo packageInfo) {
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDismiss(ItemInfo packageInfo) {
    }
}
