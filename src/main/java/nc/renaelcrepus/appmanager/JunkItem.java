/*
 * A junk entry with a path, title, priority, expand flag and a list of child integers, ordered by
 * priority from high to low.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;

public class JunkItem implements Comparable {

    public String path;
    /**
     * Starts at -1 until code assigns a position.
     */
    public int position = -1;
    public boolean expanded;
    public String title;
    public int priority;
    public List<Integer> children;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + path + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + position +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + expanded +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + title +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + priority +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + (children == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : children.size())+ '}';
    }

    @Override
    public int compareTo(Object other) {
        // Subtracts this priority from the other's. With priorities 5 and 2, the item with 5 gets
        // 2 - 5 = -3 and sorts first. The argument must be a JunkItem, or the cast throws.
        return ((JunkItem) other).priority - priority;
    }
}
