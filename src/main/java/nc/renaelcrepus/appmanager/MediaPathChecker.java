package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public final class MediaPathChecker {
    public static final MediaPathChecker INSTANCE = new MediaPathChecker();
    public static final String dcimDirectoryPath = Preconditions.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    public static final String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    public static final String[] extraDcimPaths = {};
    public static final String[] extraPicturesPaths = {};

    @SuppressLint({"DefaultLocale"})
    public final boolean isInMediaFolder(File file) {
        try {
            String path = file.getPath();
            Preconditions.checkExpressionNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerPath = path.toLowerCase();
            Preconditions.checkExpressionNotNull(lowerPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String dcim = dcimPath;
            Preconditions.checkExpressionNotNull(dcim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerDcim = dcim.toLowerCase();
            Preconditions.checkExpressionNotNull(lowerDcim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!StringUtils.startsWith(lowerPath, lowerDcim, false, 2)) {
                String filePath = file.getPath();
                Preconditions.checkExpressionNotNull(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerFilePath = filePath.toLowerCase();
                Preconditions.checkExpressionNotNull(lowerFilePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String pictures = picturesPath;
                Preconditions.checkExpressionNotNull(pictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerPictures = pictures.toLowerCase();
                Preconditions.checkExpressionNotNull(lowerPictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!StringUtils.startsWith(lowerFilePath, lowerPictures, false, 2)) {
                    return false;
                }
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
