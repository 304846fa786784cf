/*
 * Watches for a broadcast on behalf of one host activity. Once a matching job value arrives, it
 * opens EnterActivity the next time a BaseDialogActivity resumes. The constructor registers both
 * the application-wide lifecycle callbacks and the receiver. The receiver only sets
 * shouldRedirect, and onActivityResumed consumes that flag and posts the launch 200 ms later. Both
 * registrations are removed when the host activity is destroyed.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

public final class EnterRedirectCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final String enterAction = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public Activity hostActivity;
    /**
     * The receiver sets this and the acting resume clears it. Several matches before that resume
     * still lead to a single launch.
     */
    public boolean shouldRedirect;
    public final BroadcastReceiver statusReceiver;

    public EnterRedirectCallbacks(Activity activity) {

        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.hostActivity = activity;

        // The receiver ignores a null intent and any other action. It then compares the job extra
        // with three accepted values and sets the flag on any match.
        this.statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (intent == null) {
                    return;
                }
                if (!Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction())) {
                    return;
                }
                String jobValue = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), jobValue);

                boolean isMatch = Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), jobValue)
                        || Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), jobValue)
                        || Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), jobValue);
                if (isMatch) {

                    shouldRedirect = true;

                }
            }

        };

        // Application-level registration delivers callbacks for every activity, not only the host.
        // That is why the destroyed and resumed callbacks filter the activity they get.
        BaseApplication.instance.registerActivityLifecycleCallbacks(this);

        // The receiver is registered through the host activity, so it must be unregistered through
        // that same activity, which happens when the host is destroyed.
        hostActivity.registerReceiver(statusReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static void startEnterActivity(Activity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The launch always targets EnterActivity and carries an empty intent plus a string extra.
        Intent enterIntent = new Intent(activity, EnterActivity.class);
        Intent dummyIntent = new Intent();
        enterIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), dummyIntent);
        enterIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        enterIntent.addFlags(872415232);
        activity.startActivity(enterIntent);

        // The fade animations are set right after startActivity so that they apply to this launch.
        activity.overridePendingTransition(R.anim.enter_fade_in_short, R.anim.enter_fade_out_short);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the host's destruction tears everything down. Destruction of any other activity
        // leaves the callbacks and receiver in place.
        boolean isSame = Preconditions.areEqual(activity, hostActivity);
        if (isSame) {
            BaseApplication.instance.unregisterActivityLifecycleCallbacks(this);

            this.hostActivity.unregisterReceiver(this.statusReceiver);
            return;
        } else {

            return;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Only BaseDialogActivity instances can trigger the launch. Resumes of other activities
        // leave the flag set, so the redirect waits for a dialog activity.
        if (!(activity instanceof BaseDialogActivity)) {
            return;
        }
        if (!shouldRedirect) {

            return;
        }
        // The flag is cleared before the post, so a repeated resume within the delay does not
        // queue a second launch.
        shouldRedirect = false;
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // A Handler built without arguments uses the calling thread's looper, which is the main
        // thread for lifecycle callbacks. The launch uses the resumed activity, not the host.
        Handler handler = new Handler();
        int delay = 200;
        Runnable runnable = () -> startEnterActivity(activity);
        handler.postDelayed(runnable, (long) delay);
        return;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
