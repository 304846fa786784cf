package nc.renaelcrepus.appmanager;

/** Kotlin's collection helpers under another name; all members live in {@link CollectionUtils}. */
public final class ListUtils extends CollectionUtils {

    private ListUtils() {
    }
}
