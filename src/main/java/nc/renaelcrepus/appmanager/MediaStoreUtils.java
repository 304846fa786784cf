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

    public static final void moveToGallery(File file, String destinationFile) {
        Checks.checkParameterNotNull(file,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        Checks.checkParameterNotNull(destinationFile,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        try {
            File localFile = new File(destinationFile);
            File parentFile = localFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!localFile.exists()) {
                localFile.createNewFile();
            }
            file.renameTo(localFile);
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), CommonUtilsKt.extensionOf(file)));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), localFile.getPath());
            ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
            Checks.checkValueNotNull(contentResolver,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.getMessage();
            e.printStackTrace();
        }
    }


    public static final String relocateFile(File file) {
        Checks.checkParameterNotNull(file, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        StringBuilder directoryName = new StringBuilder();
        directoryName.append(Environment.getExternalStorageDirectory());
        String destinationDirectory = HashUtil.hashText(new byte[]{}, new byte[]{}, directoryName);
        String fileName = Checks.concat(file.getName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterNotNull(file, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Checks.checkParameterNotNull(destinationDirectory, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Checks.checkParameterNotNull(fileName, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        try {
            File destinationDirectoryFile = new File(destinationDirectory);
            if (!destinationDirectoryFile.exists()) {
                destinationDirectoryFile.mkdirs();
            }
            File destinationFile = new File(destinationDirectoryFile, fileName);
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }
            file.renameTo(destinationFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        Checks.checkValueNotNull(contentResolver,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Drop the media entry that still points at the old location
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{file.getPath()});
        StringBuilder destinationFilePath = new StringBuilder();
        destinationFilePath.append(destinationDirectory);
        destinationFilePath.append('/');
        destinationFilePath.append((Object) file.getName());
        return HashUtil.hashText(new byte[]{}, new byte[]{}, destinationFilePath);
    }
}
