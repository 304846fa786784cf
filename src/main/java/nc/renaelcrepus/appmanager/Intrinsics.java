package nc.renaelcrepus.appmanager;

/** Kotlin's Intrinsics under another name; all members live in {@link Preconditions}. */
public final class Intrinsics extends Preconditions {

    private Intrinsics() {
    }
}
