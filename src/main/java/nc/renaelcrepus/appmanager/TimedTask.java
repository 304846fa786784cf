package nc.renaelcrepus.appmanager;

public abstract class TimedTask <D extends Item,T extends BaseViewHolder> extends BaseItem<T> {

    public boolean loaded;

    public long createdAt;

    public TimedTask(final D data) {
        super();

        Preconditions.checkNotNull(data, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.createdAt = data.getCreatedAt();

        data.load();

        data.init();
    }
}
