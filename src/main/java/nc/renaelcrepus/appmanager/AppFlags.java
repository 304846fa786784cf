package nc.renaelcrepus.appmanager;

/** A process-wide flag the application sets while starting; set in the app's secondary processes. */
public final class AppFlags {
    public static volatile boolean flag;

    private AppFlags() {
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static boolean getFlag() {
        return flag;
    }
}
