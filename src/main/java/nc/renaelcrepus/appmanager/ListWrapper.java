package nc.renaelcrepus.appmanager;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** A read-only collection view of another collection, to copy it from. */
public final class ListWrapper<T> extends AbstractCollection<T> {

    public final Collection<? extends T> values;

    public ListWrapper(Collection<? extends T> values) {
        this.values = values;
    }

    @Override
    public Iterator<T> iterator() {
        Iterator<? extends T> iterator = values.iterator();
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                return iterator.next();
            }
        };
    }

    @Override
    public int size() {
        return values.size();
    }
}
