/*
 * Reads a value from a remote monitor service over Binder, connecting lazily and caching the proxy
 * in a static field that all callers share. The binder comes back in the Bundle of a content
 * provider call, and a death listener is registered on it. Failures while connecting or calling
 * give 0 instead of an exception.
 */
package nc.renaelcrepus.appmanager;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.oh.batterymonitor.MonitorProvider;

public final class BatteryLevelClient {

    /**
     * Stays null until a provider call yields a binder, and getLevel repeats the provider call on
     * every invocation while it is null.
     */
    public static PlaybackService service;
    public static final BatteryLevelClient INSTANCE;

    static {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        INSTANCE = new BatteryLevelClient();
    }

    public final int getLevel() {
        if (service == null) {
            try {
                // Fetch the monitor's binder through its content provider and cache it.
                Bundle bundle = CommonUtilsKt.callProvider(MonitorProvider.uriHelper.getContentUri(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
                if (bundle != null) {
                    IBinder binder = bundle.getBinder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (binder != null) {
                        try {
                            // A failed registration is only logged and the proxy is still cached,
                            // so a binder that is already dead shows up later as a
                            // RemoteException.
                            binder.linkToDeath(BinderDeathListener.INSTANCE, 1);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        service = PlaybackService.Stub.asInterface(binder);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // Read once into a local so the null check and the call use the same reference even if the
        // static field changes in between.
        PlaybackService vd = service;
        if (vd != null) {
            try {
                return vd.getDuration();
            } catch (RemoteException e) {
                e.printStackTrace();
                // A remote failure returns the same 0 as having no connection, so callers cannot
                // tell the two apart.
                return 0;
            }
        }
        return 0;
    }
}
