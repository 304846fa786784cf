package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;

/** A running app: its package, its uid, the ids of its processes and the memory they use. */
public final class ItemSource {

    /** Package name of the app. */
    public final String name;
    public final int uid;
    public final List<Integer> pids = new ArrayList<>();
    /** Memory used by all processes of the app, in bytes. */
    public long size;

    public ItemSource(String name, int uid) {
        this.name = name;
        this.uid = uid;
    }

    public String getPackageName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemSource)) {
            return false;
        }
        ItemSource that = (ItemSource) other;
        return uid == that.uid && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + uid;
    }

    @Override
    public String toString() {
        return "ItemSource(" + name + ", uid=" + uid + ", pids=" + pids + ", size=" + size + ")";
    }
}
