package nc.renaelcrepus.appmanager;

public final class ConsoleLogger implements DialogCallback {

    @Override
    public void debug(ItemInfo packageInfo) {
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void info(ItemInfo packageInfo) {
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void error(ItemInfo packageInfo) {
    }
}
