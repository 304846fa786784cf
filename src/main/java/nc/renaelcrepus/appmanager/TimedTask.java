package nc.renaelcrepus.appmanager;

public abstract class TimedTask <D extends Item,T extends BaseViewHolder> extends BaseItem<T> {

    /** Whether the user checked this row. */
    public boolean loaded;

    public long createdAt;

    public long size;

    public TimedTask(final D data) {
        super();

        Preconditions.checkNotNull(data, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.createdAt = data.getTime();

        this.size = data.getSize();
    }
}
