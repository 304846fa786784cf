package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppJunkInfo extends FileJunkInfo {
    public String appName;
    public String appPath;
    public static final Parcelable.Creator<AppJunkInfo> CREATOR = new Parcelable.Creator<AppJunkInfo>() {
        @Override
        public AppJunkInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppJunkInfo(in);
        }

        @Override
        public AppJunkInfo[] newArray(int size) {
            return new AppJunkInfo[size];
        }
    };

    public AppJunkInfo() {
        this.appName = "";
        this.appPath = "";
    }

    public final void setAppName(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appName = value;
    }

    public final void setAppPath(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appPath = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AppJunkInfo(final Parcel parcel) {
        super(parcel);
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = parcel.readString();
        this.appName = name == null ? "" : name;
        String path = parcel.readString();
        this.appPath = path != null ? path : "";
    }

    public AppJunkInfo(final AppJunkInfo info) {
        super(info);
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appName = info.appName;
        this.appPath = info.appPath;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.writeToParcel(parcel, n);
        parcel.writeString(this.appName);
        parcel.writeString(this.appPath);
    }
}
