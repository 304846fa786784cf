/*
 * Records whether the running process is the app's main process, by comparing its process name
 * with the package name. init also sets initialized once when a stored boolean preference is true.
 */
package nc.renaelcrepus.appmanager;

import android.app.Application;
import android.text.TextUtils;

public class ProcessState {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String PREF_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean initialized;

    public static boolean processFlag;

    public static boolean isMainProcess;

    public static void init(Application application) {
        CharSequence processName = ProcessNames.getProcessName();
        // TextUtils.equals tolerates a null process name and then simply yields false.
        isMainProcess = TextUtils.equals(processName, application.getPackageName());
        if (Preferences.factory.open(PREF_FILE).getBoolean(PREF_KEY, false)) {
            // Makes repeated init calls leave initialized unchanged once it is set.
            if (initialized) return;
            initialized = true;
        }
    }

}
