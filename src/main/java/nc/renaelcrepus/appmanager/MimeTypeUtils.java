package nc.renaelcrepus.appmanager;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** MIME types of file name extensions. */
public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    /** The MIME type for a file extension (without the dot), null when unknown. */
    public static String getMimeType(String extension) {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
