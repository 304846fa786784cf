package nc.renaelcrepus.appmanager;

import java.io.File;

/**
 * A file found by the download cleaner's scan ({@link MediaScanner#classifyFile}): its kind (1 apk, 2 document/zip,
 * 4 audio... as the scan sorts it), full path, display name, last-modified time and size, read from the file.
 */
public final class FileItem extends Item {
    public final int kind;
    /** full path of the file. */
    public final String name;
    /** file name shown in the list. */
    public final String value;
    /** last-modified time, in milliseconds since the epoch. */
    public final long startMillis;
    /** size in bytes. */
    public final long endMillis;

    public FileItem(int kind, String path, String fileName, long lastModified, long size) {
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.kind = kind;
        this.name = path;
        this.value = fileName;
        this.startMillis = lastModified;
        this.endMillis = size;
    }

    /** Reads name, time and size from a file on disk. */
    public FileItem(int kind, File file) {
        this(kind, file.getAbsolutePath(), file.getName(), file.lastModified(), file.length());
    }

    @Override
    public String getPath() {
        return this.name;
    }

    @Override
    public long getSize() {
        return this.endMillis;
    }

    @Override
    public long getTime() {
        return this.startMillis / 1000L;
    }

    @Override
    public String toString() {
        return "FileItem{kind=" + this.kind + ", path=" + this.name + ", size=" + this.endMillis + "}";
    }
}
