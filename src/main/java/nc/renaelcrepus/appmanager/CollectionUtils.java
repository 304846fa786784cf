package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Collection helpers of the Kotlin standard library (kotlin.collections.CollectionsKt).
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A list of the given elements (listOf); one element gives a list of one. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        if (elements.length == 1) {
            return Collections.singletonList(elements[0]);
        }
        return elements.length == 0 ? Collections.emptyList() : Arrays.asList(elements);
    }

    /** A new changeable list holding the elements in iteration order (toMutableList). */
    public static <T> List<T> toMutableList(Iterable<? extends T> elements) {
        if (elements instanceof Collection) {
            return new ArrayList<T>((Collection<? extends T>) elements);
        }
        ArrayList<T> list = new ArrayList<>();
        for (T element : elements) {
            list.add(element);
        }
        return list;
    }

    /** A new changeable list holding the elements of the collection (ArrayList copy). */
    public static <T> List<T> copyOf(Collection<? extends T> elements) {
        return new ArrayList<T>(elements);
    }

    /** The size of a collection, else the given default (collectionSizeOrDefault). */
    public static int collectionSizeOrDefault(Iterable<?> elements, int defaultSize) {
        return elements instanceof Collection ? ((Collection<?>) elements).size() : defaultSize;
    }

    /** Whether the elements include the value (equality by equals). */
    public static <T> boolean contains(Iterable<? extends T> elements, T value) {
        if (elements instanceof Collection) {
            return ((Collection<?>) elements).contains(value);
        }
        for (T element : elements) {
            if (Preconditions.areEqual(element, value)) {
                return true;
            }
        }
        return false;
    }

    /** The first count elements, or all of them when there are fewer. */
    public static <T> List<T> take(Iterable<? extends T> elements, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        ArrayList<T> list = new ArrayList<>();
        if (count == 0) {
            return list;
        }
        for (T element : elements) {
            list.add(element);
            if (list.size() == count) {
                break;
            }
        }
        return list;
    }

    /** A new list of the elements sorted by the comparator (sortedWith); the input is left as it is. */
    public static <T> List<T> sorted(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        List<T> list = toMutableList(elements);
        Collections.sort(list, comparator);
        return list;
    }

    /** Sorts the list in place by the comparator (sortWith). */
    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    /**
     * A random number from range.first to range.last, both included (LongRange.random(Random)).
     * Throws IllegalArgumentException for an empty range.
     */
    public static long randomLong(Random random, LongInterval range) {
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        long span = range.last - range.first + 1;
        if (span > 0) {
            // Uniform in [0, span): draw 63 random bits and reject the incomplete top slice.
            long bits;
            long value;
            do {
                bits = random.nextLong() >>> 1;
                value = bits % span;
            } while (bits - value + (span - 1) < 0);
            return range.first + value;
        }
        // The range is wider than Long.MAX_VALUE: draw until the value falls inside it.
        long value;
        do {
            value = random.nextLong();
        } while (value < range.first || value > range.last);
        return value;
    }

    /**
     * Joins the elements into one text (joinToString). Each element is passed through transform when given,
     * else written as a String. After limit elements (when limit is not negative) truncated is written instead
     * of the rest. The bits of mask mark the arguments left out, whose defaults then apply: 1 separator ", ",
     * 2 prefix "", 4 postfix "", 8 limit -1, 16 truncated "...", 32 transform none.
     */
    public static <T> String joinToString(Iterable<? extends T> elements, CharSequence separator,
                                          CharSequence prefix, CharSequence postfix, int limit,
                                          CharSequence truncated, ColorCallback<?, ?> transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int count = 0;
        Iterator<? extends T> iterator = elements.iterator();
        while (iterator.hasNext()) {
            T element = iterator.next();
            count++;
            if (count > 1) {
                builder.append(separator);
            }
            if (limit >= 0 && count > limit) {
                builder.append(truncated);
                break;
            }
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(element));
            } else if (element instanceof CharSequence) {
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append(String.valueOf(element));
            }
        }
        builder.append(postfix);
        return builder.toString();
    }
}
