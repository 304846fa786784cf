package nc.renaelcrepus.appmanager;

/** Facts about the device screen. */
public final class ScreenInfo {
    private ScreenInfo() {
    }

    /** The smallest screen width in dp (as for the sw&lt;N&gt;dp resource qualifier). */
    public static int getSmallestWidth() {
        return BaseApplication.appContext.getResources().getConfiguration().smallestScreenWidthDp;
    }
}
