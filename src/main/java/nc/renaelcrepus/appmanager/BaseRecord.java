package nc.renaelcrepus.appmanager;

/** A media file found by the photo scan: what the lists read of it (its path, time and size). */
public abstract class BaseRecord extends Item {
    /** @return the file's path */
    public abstract String getPeriodEnd();

    /** @return the time the picture was taken or added, in seconds, used for ordering and similarity */
    public abstract long getTotalBytes();

    /** @return the file's size in bytes */
    public abstract long getUsedBytes();

    /** As an {@link Item}: the path is the record's text, the time and size its two values. */
    @Override
    public String getPath() {
        return getPeriodEnd();
    }

    @Override
    public long getTime() {
        return getTotalBytes();
    }

    @Override
    public long getSize() {
        return getUsedBytes();
    }
}
