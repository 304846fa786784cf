package nc.renaelcrepus.appmanager;

import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;

/**
 * Files found by the last storage space scan, shared between the space clean screen and its detail screens.
 * {@link #scannedFiles} holds every file the scan reported; {@link #pendingFiles} the files a detail screen has
 * moved to the recycle bin, which the space clean screen takes out of its totals when it comes back.
 */
public final class SpaceScanCache {
    public static final SpaceScanCache INSTANCE = new SpaceScanCache();
    public static final ArrayList<FileTypeInfo> scannedFiles = new ArrayList<>();
    public static final ArrayList<FileTypeInfo> pendingFiles = new ArrayList<>();

    private SpaceScanCache() {
    }

    /** @return a copy of the files found by the last scan */
    public static ArrayList<FileTypeInfo> getAllFileTypes() {
        synchronized (scannedFiles) {
            return new ArrayList<>(scannedFiles);
        }
    }
}
