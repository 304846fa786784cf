/*
 * Carries a list of app storage entries through a Parcel. writeToParcel writes the whole list with
 * writeTypedList, and CREATOR builds a fresh instance and reads the list back with the entry
 * type's own creator. Both sides therefore depend on the same element type and order. An empty
 * list round-trips as an empty list.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppStorageData implements Parcelable {

    /**
     * Creator with a ConstructorMarker parameter; null is passed here, and the constructor body
     * ignores it.
     */
    public static final Creator CREATOR = new Creator(null);

    /**
     * Final list filled in place: createFromParcel appends into it, and callers add to it
     * directly.
     */
    public final ArrayList<AppStorageInfo> items = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.items);
    }

    public static final class Creator implements android.os.Parcelable.Creator {

        public Creator(ConstructorMarker marker) {}

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppStorageData data = new AppStorageData();
            // Reads into the new instance's empty list, so the entries arrive in the order they
            // were written.
            parcel.readTypedList(data.items, AppStorageInfo.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(int i) {
            return new AppStorageData[i];
        }
    }
}
