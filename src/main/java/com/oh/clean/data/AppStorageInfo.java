package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppStorageInfo implements Parcelable {
    public String packageName;
    public String appName;
    public long cacheSize;
    public long dataSize;
    public long totalSize;
    public static final Creator<AppStorageInfo> CREATOR = new Creator<AppStorageInfo>() {
        @Override
        public AppStorageInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppStorageInfo(in);
        }

        @Override
        public AppStorageInfo[] newArray(int size) {
            return new AppStorageInfo[size];
        }
    };

    public final void setAppName(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appName = value;
    }

    public AppStorageInfo() {
        this.packageName = "";
        this.appName = "";
        this.cacheSize = 0L;
        this.dataSize = 0L;
        this.totalSize = 0L;
    }

    public final void setPackageName(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AppStorageInfo(final Parcel parcel) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String pkg = parcel.readString();
        this.packageName = pkg == null ? "" : pkg;
        String name = parcel.readString();
        this.appName = name != null ? name : "";
        this.cacheSize = parcel.readLong();
        this.dataSize = parcel.readLong();
        this.totalSize = parcel.readLong();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.packageName);
        parcel.writeString(this.appName);
        parcel.writeLong(this.cacheSize);
        parcel.writeLong(this.dataSize);
        parcel.writeLong(this.totalSize);
    }
}
