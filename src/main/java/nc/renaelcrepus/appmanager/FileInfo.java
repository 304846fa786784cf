/*
 * Mutable record of a file's path, status, size, offset, length and time range, in which -1 marks
 * a numeric field that has not been set.
 */
package nc.renaelcrepus.appmanager;

public final class FileInfo {
    public int status = -1;
    public String path = "";
    public long sizeBytes = -1L;
    public long offset = -1L;

    public long startTime;
    public long endTime;

    public long length = -1L;

    @Override
    public String toString() {
        String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        value += StringDecoder.decode(new byte[]{}, new byte[]{}) + status + " ";
        value += StringDecoder.decode(new byte[]{}, new byte[]{}) + startTime + " ";
        value += StringDecoder.decode(new byte[]{}, new byte[]{}) + endTime + " ";
        value += StringDecoder.decode(new byte[]{}, new byte[]{}) + path + "]";
        String st = value;
        Preconditions.checkNotNull(st, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return st;
    }

    public final boolean isInvalid() {
        // Uses non-short-circuit OR, so all three fields are compared; sizeBytes 4096, offset 0
        // and length -1 still counts as invalid.
        return ((sizeBytes == -1L) | (offset == -1L)) | (length == -1L);
    }
}
