/*
 * Holds an activity together with a Handler bound to the constructing thread's looper, plus a
 * Timer field that callers assign themselves.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;

public final class ActivityTimer {
    public Timer timer;

    public final Activity activity;
    public final Handler handler;

    public ActivityTimer(Activity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.handler = new Handler();
    }
}
