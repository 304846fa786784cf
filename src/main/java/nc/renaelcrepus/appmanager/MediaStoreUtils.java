/*
 * Moves image files on disk with File.renameTo and keeps the MediaStore image table in step.
 * moveToGallery moves a file to a given path and inserts a media row for the new location, then
 * answers whether the source is gone. relocateFile moves a file into a directory under external
 * storage and deletes the media row for the old path. It returns the new path, or null when the
 * move fails. Both first create any missing directory and an empty target file.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class MediaStoreUtils {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final boolean moveToGallery(File file, String destinationFile) {
        Preconditions.checkParameterNotNull(file,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        Preconditions.checkParameterNotNull(destinationFile,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        try {
            File localFile = new File(destinationFile);
            File parentFile = localFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            boolean created = false;
            // created records whether this call made the target, so a failure deletes only a file
            // that this call made and keeps a file that was already at the destination.
            if (!localFile.exists()) {
                created = localFile.createNewFile();
            }
            // renameTo reports failure only through its false result; it can fail, for example,
            // across mount points.
            if (!file.renameTo(localFile)) {
                // Nothing was moved: drop the empty file made for it and add no gallery entry
                if (created) {
                    localFile.delete();
                }
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            // The type value joins a decoded prefix to the extension that
            // CommonUtilsKt.getFileExtension reads from the source File object.
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), CommonUtilsKt.getFileExtension(file)));
            // Each time column reads the clock separately, so the two values can differ by a
            // millisecond.
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            // The row records the new path, not the source path.
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), localFile.getPath());
            ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
            Preconditions.checkNotNull(contentResolver,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.getMessage();
            e.printStackTrace();
        }
        // The file has moved once it is gone from where it was
        return !file.exists();
    }


    public static final String relocateFile(File file) {
        Preconditions.checkParameterNotNull(file, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        StringBuilder directoryName = new StringBuilder();
        directoryName.append(Environment.getExternalStorageDirectory());
        // The directory is the external storage root finished by HashUtil.appendDecoded; the file
        // keeps its name plus a decoded suffix.
        String destinationDirectory = HashUtil.appendDecoded(new byte[]{}, new byte[]{}, directoryName);
        String fileName = Preconditions.stringPlus(file.getName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(file, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Preconditions.checkParameterNotNull(destinationDirectory, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Preconditions.checkParameterNotNull(fileName, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        try {
            File destinationDirectoryFile = new File(destinationDirectory);
            if (!destinationDirectoryFile.exists()) {
                destinationDirectoryFile.mkdirs();
            }
            File destinationFile = new File(destinationDirectoryFile, fileName);
            boolean created = false;
            if (!destinationFile.exists()) {
                created = destinationFile.createNewFile();
            }
            if (!file.renameTo(destinationFile)) {
                // Nothing was moved: drop the empty file made for it; the file stays where it was
                if (created) {
                    destinationFile.delete();
                }
                // null tells the caller that the file did not move.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after a successful move, so the media row is removed only once the file has
        // left its old place.
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        Preconditions.checkNotNull(contentResolver,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Drop the media entry that still points at the old location
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{file.getPath()});
        // The returned path joins the directory and the source's original name, not fileName with
        // its suffix, and is finished by HashUtil.appendDecoded.
        StringBuilder destinationFilePath = new StringBuilder();
        destinationFilePath.append(destinationDirectory);
        destinationFilePath.append('/');
        destinationFilePath.append((Object) file.getName());
        return HashUtil.appendDecoded(new byte[]{}, new byte[]{}, destinationFilePath);
    }
}
