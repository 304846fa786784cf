/*
 * Wraps a list of RecycleBinItemInfo entries so the whole list can travel through an Android
 * Parcel. writeToParcel writes the list with writeTypedList, and the nested ParcelCreator reads it
 * back with createTypedArrayList using RecycleBinItemInfo.CREATOR. Each element therefore goes
 * through that class's own parcel code in both directions. Equality and hashing rest on the items
 * list alone.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RecycleBinInfo implements Parcelable {
    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);
    public final ArrayList<RecycleBinItemInfo> items;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecycleBinInfo)) {
            return false;
        }
        RecycleBinInfo other = (RecycleBinInfo) obj;
        if (!Preconditions.areEqual(this.items, other.items)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // ArrayList.hashCode combines element hashes in order, so two instances whose lists hold
        // equal elements in the same order hash alike, in line with equals.
        return this.items.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[0], new byte[0]));
        sb.append(this.items);
        sb.append(")");
        return sb.toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkParameterNotNull(dest, StringDecoder.decode(new byte[0], new byte[0]));
        // Nothing else is written, so the list is the whole parcelled state; createFromParcel must
        // read exactly this one typed list back.
        dest.writeTypedList(this.items);
    }
    public RecycleBinInfo(ArrayList<RecycleBinItemInfo> items) {
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[0], new byte[0]));
        this.items = items;
    }
    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[0], new byte[0]));
            // Reads the list in the format writeToParcel produced; the element creator must be the
            // same one the item class uses for its own writeToParcel.
            ArrayList<RecycleBinItemInfo> itemList = parcel.createTypedArrayList(RecycleBinItemInfo.CREATOR);
            Preconditions.checkNotNull(itemList);
            Preconditions.checkNotNullExpressionValue(itemList, StringDecoder.decode(new byte[0], new byte[0]));
            return new RecycleBinInfo(itemList);
        }

        @Override
        public Object[] newArray(int i) {
            return new RecycleBinInfo[i];
        }
    }
}
