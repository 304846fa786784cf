/*
 * One immutable empty list shared through INSTANCE: it reports size 0, rejects every index, and
 * compares and hashes like any other empty List.
 */
package nc.renaelcrepus.appmanager;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/** The shared empty list that cannot be changed (kotlin.collections.EmptyList). */
public final class EmptyReadOnlyList<T> extends AbstractList<T> implements RandomAccess, Serializable {
    @SuppressWarnings("rawtypes")
    public static final EmptyReadOnlyList INSTANCE = new EmptyReadOnlyList();

    private EmptyReadOnlyList() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public T get(int index) {
        // No index is valid here, so even get(0) throws.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public boolean equals(Object other) {
        // Any empty List counts as equal, as the List contract asks, so an empty ArrayList equals
        // this list.
        return other instanceof java.util.List && ((java.util.List<?>) other).isEmpty();
    }

    @Override
    public int hashCode() {
        // 1 is what List.hashCode gives for no elements, so hashes agree with equals.
        return 1;
    }

    @Override
    public String toString() {
        return "[]";
    }
}
