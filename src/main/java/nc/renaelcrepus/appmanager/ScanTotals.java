package nc.renaelcrepus.appmanager;

/** A running total (bytes) shared by a scan or clean and the callbacks that add to it. */
public final class ScanTotals {
    public long total;
}
