/*
 * Parcelable record of blocked calls, stored as a list of entries that each hold a phone number, a
 * name and a blockedTime. It uses the same layout as the black-list container, plus one long per
 * entry. BlockHistoryActivity groups these entries for display and removes selected ones from the
 * stored copy.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlockedData implements Parcelable {
    /**
     * Used by the Parcelable framework to rebuild BlockedData instances from a parcel.
     */
    public static final BlockedDataCreator CREATOR = new BlockedDataCreator(null);
    public final ArrayList<Item> items = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
        dest.writeTypedList(this.items);
    }

    public static final class Item implements Parcelable {
        public static final BlockedItemCreator CREATOR = new BlockedItemCreator(null);
        public final String phoneNumber;
        public String name;
        /**
         * BlockHistoryActivity passes this to java.util.Date, so it is read as milliseconds since
         * the epoch, and it decides which header an entry is grouped under.
         */
        public long blockedTime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            // The write order is phone number, name, then blockedTime. BlockedItemCreator reads in
            // exactly this order, and a mismatch would shift every later value.
            dest.writeString(this.phoneNumber);
            dest.writeString(this.name);
            dest.writeLong(this.blockedTime);
        }

        /**
         * phoneNumber and name are checked as non-null; blockedTime accepts any long.
         */
        public Item(String phoneNumber, String name, long blockedTime) {
            Preconditions.checkNotNull(phoneNumber, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            this.phoneNumber = phoneNumber;
            this.name = name;
            this.blockedTime = blockedTime;
        }


        public static final class BlockedItemCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel dest) {
                Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
                Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
                // Null strings become empty strings so the constructor checks pass. blockedTime is
                // read last, after both strings, which matches writeToParcel.
                String rawPhoneNumber = dest.readString();
                String phoneNumber = rawPhoneNumber != null ? rawPhoneNumber : "";
                String rawName = dest.readString();
                String name = rawName != null ? rawName : "";
                long blockedTime = dest.readLong();
                return new Item(phoneNumber, name, blockedTime);
            }

            @Override
            public Object[] newArray(int size) {
                return new Item[size];
            }

            public BlockedItemCreator(ConstructorMarker marker) {
            }
        }
    }

    public static final class BlockedDataCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel dest) {
            Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            Preconditions.checkNotNull(dest, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            BlockedData data = new BlockedData();
            // Refills the new instance's items list with one Item for each entry in the parcel; an
            // empty written list gives an empty items list.
            dest.readTypedList(data.items, Item.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(int size) {
            return new BlockedData[size];
        }

        public BlockedDataCreator(ConstructorMarker marker) {
        }
    }
}
