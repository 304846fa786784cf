/*
 * Pairs a /proc path with its text, which is read once when the object is built and kept in
 * content. The pair travels in a Parcel as the absolute path followed by the text.
 * AndroidAppProcess calls the static readFile directly, without creating a ProcFile.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** A file under /proc, read whole when created; {@link #content} holds its text. */
public class ProcFile extends File implements Parcelable {
    /**
     * A snapshot taken at construction; later changes to the file are not seen.
     */
    public final String content;

    public static final Parcelable.Creator<ProcFile> CREATOR = new Parcelable.Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel in) {
            return new ProcFile(in);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };

    public ProcFile(String path) throws IOException {
        super(path);
        // A failed read throws IOException out of the constructor, so no ProcFile exists without
        // its content.
        this.content = readFile(path);
    }

    protected ProcFile(Parcel in) {
        // Reads back in the order writeToParcel writes: the path first, then the content.
        super(in.readString());
        this.content = in.readString();
    }

    /** Reads a whole text file; the lines are joined with '\n'. */
    public static String readFile(String path) throws IOException {
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            String separator = "";
            // The separator is empty before the first line, so the result has no trailing newline
            // and a final line terminator in the file is dropped. An empty file gives an empty
            // string.
            while (line != null) {
                output.append(separator).append(line);
                separator = "\n";
                line = reader.readLine();
            }
        }
        return output.toString();
    }

    /**
     * Returns the length of the cached text in chars, not the size the file system reports for the
     * path.
     */
    public long length() {
        return this.content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(this.content);
    }
}
