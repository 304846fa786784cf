/*
 * Parcelable container for a list of entries, each holding a phone number and a name.
 * writeToParcel writes the list as a typed list, and BlackListDataCreator rebuilds it through
 * Item.CREATOR. Both sides depend on the field order inside Item.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlackListData implements Parcelable {
    /**
     * Used by the Parcelable framework to rebuild instances from a parcel.
     */
    public static final BlackListDataCreator CREATOR = new BlackListDataCreator(null);
    public final ArrayList<Item> items = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
        // Each item is written through Item.writeToParcel; an empty list is still written and
        // reads back as empty.
        dest.writeTypedList(this.items);
    }

    public static final class Item implements Parcelable {
        public static final BlackListItemCreator CREATOR = new BlackListItemCreator(null);
        public final String phoneNumber;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            // The write order here, phone number then name, is the order createFromParcel reads;
            // changing one side without the other swaps the fields.
            dest.writeString(this.phoneNumber);
            dest.writeString(this.name);
        }

        /**
         * Both arguments are checked as non-null. name stays mutable after construction, while
         * phoneNumber is fixed.
         */
        public Item(String phoneNumber, String name) {
            Preconditions.checkNotNull(phoneNumber, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            this.phoneNumber = phoneNumber;
            this.name = name;
        }


        public static final class BlackListItemCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel dest) {
                Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
                Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
                // Null strings read back are replaced with empty strings so the constructor's
                // non-null checks pass. Example: an item whose name was later set to null writes a
                // null string, and it reads back with name equal to the empty string.
                String rawPhoneNumber = dest.readString();
                String phoneNumber = rawPhoneNumber != null ? rawPhoneNumber : "";
                String rawName = dest.readString();
                return new Item(phoneNumber, rawName != null ? rawName : "");
            }

            @Override
            public Object[] newArray(int size) {
                return new Item[size];
            }

            public BlackListItemCreator(ConstructorMarker marker) {
            }
        }
    }

    public static final class BlackListDataCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel dest) {
            Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            BlackListData data = new BlackListData();
            // readTypedList fills the new instance's items list with one Item for each entry that
            // writeToParcel wrote.
            dest.readTypedList(data.items, Item.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(int size) {
            return new BlackListData[size];
        }

        public BlackListDataCreator(ConstructorMarker marker) {
        }
    }
}
