package nc.renaelcrepus.appmanager;

/** A list row holding resources (loaders, images) to free when its screen goes away. */
public interface Releasable {
    void release();
}
