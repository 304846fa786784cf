/*
 * Describes one recycle bin entry: its current path, its originalPath, a size and a deleteTime,
 * and carries these through a Parcel. writeToParcel and ParcelCreator.createFromParcel must handle
 * the four fields in the same order: two strings, then two longs. equals and hashCode both use all
 * four fields.
 */
package com.oh.app.modules.recyclebin.data;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RecycleBinItemInfo implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(null);
    public final String path;
    public final String originalPath;
    /**
     * size and deleteTime are not final, so changing them after the object is stored as a key in a
     * hash-based collection changes its hashCode.
     */
    public long size;
    public long deleteTime;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecycleBinItemInfo)) {
            return false;
        }
        RecycleBinItemInfo other = (RecycleBinItemInfo) obj;
        if (!Preconditions.areEqual(this.path, other.path)) {
            return false;
        }
        if (!Preconditions.areEqual(this.originalPath, other.originalPath)) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        return this.deleteTime == other.deleteTime;
    }

    public final int hashCode() {
        // Nests the fields as a base-31 hash: for example, with combineHash giving 7, size 2 and
        // deleteTime 3, the result is 3 + (2 + 7) * 31 = 282.
        return Long.hashCode(this.deleteTime) + ((Long.hashCode(this.size) + HashUtil.combineHash(this.originalPath, this.path.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[0], new byte[0]));
        sb.append(this.path);
        sb.append(StringDecoder.decode(new byte[0], new byte[0]));
        sb.append(this.originalPath);
        sb.append(StringDecoder.decode(new byte[0], new byte[0]));
        sb.append(this.size);
        sb.append(StringDecoder.decode(new byte[0], new byte[0]));
        sb.append(this.deleteTime);
        sb.append(')');
        return sb.toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkParameterNotNull(dest, StringDecoder.decode(new byte[0], new byte[0]));
        dest.writeString(this.path);
        dest.writeString(this.originalPath);
        // The longs are written after both strings; createFromParcel reads them back in this same
        // order.
        dest.writeLong(this.size);
        dest.writeLong(this.deleteTime);
    }
    public RecycleBinItemInfo(String path, String originalPath, long size, long deleteTime) {
        Preconditions.checkParameterNotNull(path, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterNotNull(originalPath, StringDecoder.decode(new byte[0], new byte[0]));
        this.path = path;
        this.originalPath = originalPath;
        this.size = size;
        this.deleteTime = deleteTime;
    }
    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            String path;
            String originalPath;
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[0], new byte[0]));
            String readString = parcel.readString();
            // A null string read from the parcel becomes an empty string, so the constructor
            // receives a non-null path in both branches.
            if (readString == null) {
                path = "";
            } else {
                path = readString;
            }
            String readString2 = parcel.readString();
            if (readString2 == null) {
                originalPath = "";
            } else {
                originalPath = readString2;
            }
            // Java evaluates arguments left to right, so the first readLong fills size and the
            // second fills deleteTime, matching the write order.
            return new RecycleBinItemInfo(path, originalPath, parcel.readLong(), parcel.readLong());
        }

        @Override
        public Object[] newArray(int i) {
            // Used by Parcel when unparceling arrays of this type; the array has length i, with
            // every slot null.
            return new RecycleBinItemInfo[i];
        }
    }
}
