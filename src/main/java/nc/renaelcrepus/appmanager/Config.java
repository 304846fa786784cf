package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class Config {
    public static final Config INSTANCE = null;
    public static final ArrayList<String> items = new ArrayList<>();
    public static String target = "";
    public static int simple = 101;

    public static final void setTarget(String str, int value) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        target = str;
        simple = value;
    }
}
