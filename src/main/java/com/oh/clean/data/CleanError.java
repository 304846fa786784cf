package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CleanError implements Parcelable {
    public int code;
    public String message;
    public static final Creator<CleanError> CREATOR = new Creator<CleanError>() {
        @Override
        public CleanError createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new CleanError(in, null);
        }

        @Override
        public CleanError[] newArray(int size) {
            return new CleanError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public CleanError(final Parcel parcel, ConstructorMarker marker) {
        this.code = parcel.readInt();
        String text = parcel.readString();
        this.message = text == null ? "" : text;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.code + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + "}";
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
    }
}
