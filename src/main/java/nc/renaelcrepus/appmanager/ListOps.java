package nc.renaelcrepus.appmanager;

/** Kotlin's collection helpers under another name; all members live in {@link CollectionUtils}. */
public final class ListOps extends CollectionUtils {

    private ListOps() {
    }
}
