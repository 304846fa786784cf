package nc.renaelcrepus.appmanager;

/** A running total, changed from inside lambdas: the memory the scanned apps use, in bytes. */
public final class ItemTotals {
    public long total;
}
