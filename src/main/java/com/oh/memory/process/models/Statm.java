package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * /proc/[pid]/statm: memory use of a process in pages. {@link #fields}: 0 size (total program size),
 * 1 resident, 2 shared, 3 text, 4 lib, 5 data, 6 dirty.
 */
public final class Statm extends ProcFile {
    public final String[] fields;

    public static final Parcelable.Creator<Statm> CREATOR = new Parcelable.Creator<Statm>() {
        @Override
        public Statm createFromParcel(Parcel in) {
            return new Statm(in);
        }

        @Override
        public Statm[] newArray(int size) {
            return new Statm[size];
        }
    };

    public Statm(String path) throws IOException {
        super(path);
        this.fields = this.content.trim().split("\\s+");
    }

    private Statm(Parcel in) {
        super(in);
        this.fields = in.createStringArray();
    }

    /** @return the total program size in pages */
    public long getSize() {
        return Long.parseLong(this.fields[0]);
    }

    /** @return the resident set size in pages */
    public long getResidentSetSize() {
        return Long.parseLong(this.fields[1]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(this.fields);
    }
}
