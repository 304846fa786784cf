package nc.renaelcrepus.appmanager;

/** The whole numbers from first to last, both included (kotlin.ranges.LongRange). */
public final class LongInterval {
    public final long first;
    public final long last;

    public LongInterval(long first, long last) {
        this.first = first;
        this.last = last;
    }

    public long getFirst() {
        return this.first;
    }

    public long getLast() {
        return this.last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    public boolean contains(long value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LongInterval)) {
            return false;
        }
        LongInterval that = (LongInterval) other;
        return (isEmpty() && that.isEmpty()) || (this.first == that.first && this.last == that.last);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (int) (31 * (this.first ^ (this.first >>> 32)) + (this.last ^ (this.last >>> 32)));
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
