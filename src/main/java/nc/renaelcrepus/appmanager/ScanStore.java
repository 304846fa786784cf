package nc.renaelcrepus.appmanager;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

/**
 * Result of the last virus scan, handed from the scan screen to the detail screen: how many risks are still
 * open ({@link #foundCount}, lowered as the user handles them) and the apps found.
 */
public final class ScanStore {
    public static final ScanStore INSTANCE = new ScanStore();
    public static int foundCount;
    public static ArrayList<OHAVLAppInfo> foundList = new ArrayList<>();

    private ScanStore() {
    }
}
