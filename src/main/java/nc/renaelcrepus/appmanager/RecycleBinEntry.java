/*
 * Presents a recycle-bin item as an Item with a size, path and time, each taken from the
 * constructor arguments or, by bitmask, from the wrapped item. equals and hashCode use all four
 * fields, so two entries for the same item with a different size, path or time are unequal.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

public final class RecycleBinEntry extends Item {
    public final RecycleBinItemInfo item;
    /**
     * The only non-final field; equals and hashCode read it, so changing it while the entry is in
     * a hash-based collection would misplace the entry.
     */
    public long size;
    public final String path;
    public final long time;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * Bit 0x2 sets size from item.deleteTime, 0x4 sets path from item.path, and 0x8 sets time from
     * item.size; other bits are ignored. For i = 0x6, size becomes item.deleteTime, path becomes
     * item.path and time keeps the argument.
     */
    public RecycleBinEntry(RecycleBinItemInfo item, long size, String path, long time, int i) {
        super();
        long timeValue = time;
        long sizeValue = size;
        String pathValue = path;
        if ((i & 0x2) != 0) {
            sizeValue = item.deleteTime;
        }
        if ((i & 0x4) != 0) {
            pathValue = item.path;
        }
        if ((i & 0x8) != 0) {
            timeValue = item.size;
        }
        // The checks run after the bitmask is applied, so a null path argument is accepted when
        // bit 0x4 supplies item.path.
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(pathValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        this.size = sizeValue;
        this.path = pathValue;
        this.time = timeValue;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (!(o instanceof RecycleBinEntry))
            return false;

        RecycleBinEntry other = (RecycleBinEntry) o;
        if (!Preconditions.areEqual(this.item, other.item))
            return false;
        if (this.size != other.size) {
            return false;
        }
        if (!Preconditions.areEqual(this.path, other.path))
            return false;
        if (this.time != other.time)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds item, size, path and time in that order with multiplier 31, matching the fields
        // that equals compares.
        return Long.hashCode(this.time) + HashUtil.combineHash(this.path, (Long.hashCode(
                this.size) + (this.item.hashCode() * 31)) * 31, 31);
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + item +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + size +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + path +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + time + ")";
    }
}
