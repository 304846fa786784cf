/*
 * Decides whether a file's path begins with the public DCIM or Pictures directory, comparing both
 * sides in lower case so letter case never matters; any failure while checking counts as outside.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

/**
 * Checks whether a file lies under the public DCIM or Pictures directory.
 */
public final class MediaDirChecker {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String PRIMARY_FOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECONDARY_FOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TERTIARY_FOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MediaDirChecker INSTANCE = new MediaDirChecker();
    /**
     * Both directory paths are resolved once, when the class loads, so later changes to external
     * storage are not picked up.
     */
    public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    public static final String PICTURES_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

    public static final String[] EXCLUDED_PATHS = new String[]{};

    @SuppressLint("DefaultLocale")
    public final boolean isInPhotoDirectory(File file) {
        try {
            String filePath = file.getPath().toLowerCase();
            if (!StringUtils.startsWith(filePath, DCIM_PATH.toLowerCase(), false, 2)) {
                // Pictures is tried only when the DCIM prefix test fails; a DCIM match returns
                // true straight away.
                String picturesFilePath = file.getPath().toLowerCase();
                return StringUtils.startsWith(picturesFilePath, PICTURES_PATH.toLowerCase(), false, 2);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
