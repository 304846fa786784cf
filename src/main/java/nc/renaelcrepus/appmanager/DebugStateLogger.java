package nc.renaelcrepus.appmanager;

public final class DebugStateLogger implements DialogCallback {

    @Override
    public void onStateEnter(ItemInfo item) {
        Preconditions.checkNotNull(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                item.getName() +
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }
    @Override public void onStateCheck(ItemInfo item) {
        Preconditions.checkNotNull(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStateExit(ItemInfo item) {
        Preconditions.checkNotNull(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                item.getName() +
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }
}
