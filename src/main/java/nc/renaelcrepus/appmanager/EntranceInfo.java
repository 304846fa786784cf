package nc.renaelcrepus.appmanager;

/** Where the current feature was entered from; passed on to the screens it opens. */
public final class EntranceInfo {
    public static volatile String entrance = "";

    private EntranceInfo() {
    }
}
