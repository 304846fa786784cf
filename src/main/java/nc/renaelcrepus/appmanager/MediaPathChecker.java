/*
 * Decides whether a file lies under the device's public DCIM or Pictures folder. It lowercases the
 * file path and each folder path and passes them to StringUtils.startsWith, checking DCIM first
 * and Pictures only when DCIM does not match. The folder paths are read from Environment once, at
 * class initialization, and shared through a single INSTANCE.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public final class MediaPathChecker {
    public static final MediaPathChecker INSTANCE = new MediaPathChecker();
    public static final String dcimDirectoryPath = Preconditions.stringPlus(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    public static final String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    public static final String[] extraDcimPaths = {};
    public static final String[] extraPicturesPaths = {};

    /**
     * Lowercasing both sides makes the match case-insensitive, so ".../dcim/..." and
     * ".../DCIM/..." are treated alike. DefaultLocale is suppressed because toLowerCase runs with
     * the default locale.
     */
    @SuppressLint({"DefaultLocale"})
    public final boolean isInMediaFolder(File file) {
        try {
            String path = file.getPath();
            Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerPath = path.toLowerCase();
            Preconditions.checkNotNull(lowerPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String dcim = dcimPath;
            Preconditions.checkNotNull(dcim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerDcim = dcim.toLowerCase();
            Preconditions.checkNotNull(lowerDcim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!StringUtils.startsWith(lowerPath, lowerDcim, false, 2)) {
                String filePath = file.getPath();
                Preconditions.checkNotNull(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerFilePath = filePath.toLowerCase();
                Preconditions.checkNotNull(lowerFilePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String pictures = picturesPath;
                Preconditions.checkNotNull(pictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerPictures = pictures.toLowerCase();
                Preconditions.checkNotNull(lowerPictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!StringUtils.startsWith(lowerFilePath, lowerPictures, false, 2)) {
                    return false;
                }
            }
            // Reached when either the DCIM check or the Pictures check matched.
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
