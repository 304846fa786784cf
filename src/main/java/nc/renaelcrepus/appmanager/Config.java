/*
 * Holds process-wide static settings: a shared list of strings and a password with its type, which
 * setPassword replaces together.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class Config {
    public static final Config INSTANCE = null;
    public static final ArrayList<String> items = new ArrayList<>();
    public static String password = "";
    public static int passwordType = 101;

    /**
     * Both fields are assigned in one call, so the password and its type change as a pair;
     * passwordType stays 101 until the first call.
     */
    public static final void setPassword(String password, int type) {
        Preconditions.checkNotNull(password, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Config.password = password;
        passwordType = type;
    }
}
