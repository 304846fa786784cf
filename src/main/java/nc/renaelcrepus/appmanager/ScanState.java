package nc.renaelcrepus.appmanager;

/** Shared "this scan has already ended" flag of one scan request (set once, read by its callbacks). */
public final class ScanState {
    public volatile boolean finished;
}
