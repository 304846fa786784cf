/*
 * Keeps the remote service interface in CachedConfig while the bound service is connected and runs
 * a callback once it is ready. On connect the binder is wrapped with
 * IRemoteService.Stub.asInterface before the callback runs, so the callback can already use
 * CachedConfig.remoteService; on disconnect the field is set back to null.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BinderServiceConnection implements ServiceConnection {
    public final Callback<Unit> onConnectedCallback;

    public BinderServiceConnection(Callback<Unit> onConnectedCallback) {
        this.onConnectedCallback = onConnectedCallback;
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CachedConfig.remoteService = IRemoteService.Stub.asInterface(service);

        onConnectedCallback.invoke();
    }

    @Override public void onServiceDisconnected(ComponentName name) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CachedConfig.remoteService = null;
    }
}
