/*
 * Read-only iterator over an array. index is the position next() returns, starts at 0 and only
 * moves forward.
 */
package nc.renaelcrepus.appmanager;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the elements of an array in order (kotlin.jvm.internal.ArrayIterator). */
public final class ArrayElementIterator<T> implements Iterator<T> {
    private final T[] array;
    private int index;

    public ArrayElementIterator(T[] array) {
        Preconditions.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        if (this.index >= this.array.length) {
            // Past the end it throws NoSuchElementException carrying the index, for example 3 for
            // a three-element array.
            throw new NoSuchElementException(String.valueOf(this.index));
        }
        return this.array[this.index++];
    }

    @Override
    public void remove() {
        // remove always throws, so the array is never changed through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
