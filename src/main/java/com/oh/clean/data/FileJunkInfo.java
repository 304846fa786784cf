package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public class FileJunkInfo implements Parcelable {
    public String filePath;
    public long fileSize;
    public String fileName;
    public boolean hidden;
    public boolean directory;
    public long lastModified;
    public long fileCount;
    public static final JunkInfoCreator CREATOR = new JunkInfoCreator(null);

    @Override
    public int describeContents() {
        return 0;
    }

    public FileJunkInfo(final FileJunkInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.filePath = info.filePath;
        this.fileSize = info.fileSize;
        this.fileName = info.fileName;
        this.hidden = info.hidden;
        this.directory = info.directory;
        this.lastModified = info.lastModified;
        this.fileCount = info.fileCount;
    }

    public final void setFileName(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fileName = value;
    }

    public final void setFilePath(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.filePath = value;
    }

    public FileJunkInfo() {
        this.filePath = "";
        this.fileSize = 0L;
        this.fileName = "";
        this.hidden = false;
        this.directory = false;
        this.lastModified = 0L;
        this.fileCount = 0L;
    }

    public FileJunkInfo(final Parcel parcel) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String path = parcel.readString();
        this.filePath = path == null ? "" : path;
        this.fileSize = parcel.readLong();
        String name = parcel.readString();
        this.fileName = name != null ? name : "";
        this.hidden = (parcel.readByte() == 1);
        this.directory = (parcel.readByte() == 1);
        this.lastModified = parcel.readLong();
        this.fileCount = parcel.readLong();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.filePath);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.fileName);
        parcel.writeByte((byte) (this.hidden ? 1 : 0));
        parcel.writeByte((byte) (this.directory ? 1 : 0));
        parcel.writeLong(this.lastModified);
        parcel.writeLong(this.fileCount);
    }

    public static final class JunkInfoCreator implements Parcelable.Creator<FileJunkInfo> {
        public JunkInfoCreator(ConstructorMarker marker) {
        }

        @Override
        public FileJunkInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileJunkInfo(in);
        }

        @Override
        public FileJunkInfo[] newArray(int size) {
            return new FileJunkInfo[size];
        }
    }
}
