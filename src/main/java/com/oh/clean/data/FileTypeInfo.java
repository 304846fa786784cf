package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class FileTypeInfo implements Parcelable {
    public String typeName;
    public long fileCount;
    public int typeId;
    public long cacheSize;
    public long totalSize;
    public static final Creator<FileTypeInfo> CREATOR = new Creator<FileTypeInfo>() {
        @Override
        public FileTypeInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileTypeInfo(in);
        }

        @Override
        public FileTypeInfo[] newArray(int size) {
            return new FileTypeInfo[size];
        }
    };

    public final void setTypeName(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.typeName = value;
    }

    public FileTypeInfo() {
        this.typeName = "";
        this.fileCount = 0L;
        this.typeId = 0;
        this.cacheSize = 0L;
        this.totalSize = 0L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FileTypeInfo(final Parcel parcel) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = parcel.readString();
        this.typeName = name == null ? "" : name;
        this.fileCount = parcel.readLong();
        this.typeId = parcel.readInt();
        this.cacheSize = parcel.readLong();
        this.totalSize = parcel.readLong();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.typeName);
        parcel.writeLong(this.fileCount);
        parcel.writeInt(this.typeId);
        parcel.writeLong(this.cacheSize);
        parcel.writeLong(this.totalSize);
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }
}
