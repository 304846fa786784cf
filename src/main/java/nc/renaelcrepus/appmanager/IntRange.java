/*
 * Immutable inclusive integer range; it is empty when first exceeds last, and every empty range
 * equals every other empty range, whatever its bounds.
 */
package nc.renaelcrepus.appmanager;

/** The whole numbers from first to last, both included (kotlin.ranges.IntRange). */
public final class IntRange {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public int getFirst() {
        return this.first;
    }

    public int getLast() {
        return this.last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    public boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        IntRange that = (IntRange) other;
        return (isEmpty() && that.isEmpty()) || (this.first == that.first && this.last == that.last);
    }

    @Override
    public int hashCode() {
        // Empty ranges share hash -1 to stay consistent with equals; for example 5..3 and 2..1 are
        // equal and both hash to -1, while 1..2 hashes to 31 + 2 = 33.
        return isEmpty() ? -1 : 31 * this.first + this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
