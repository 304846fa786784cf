package nc.renaelcrepus.appmanager;

/** A file shown in an image or file list: where it is, how big and when it was made. */
public abstract class Item {

    public Item() {
    }

    public abstract String getPath();

    public abstract long getSize();

    /** Time of the file, in seconds since the epoch. */
    public abstract long getTime();
}
