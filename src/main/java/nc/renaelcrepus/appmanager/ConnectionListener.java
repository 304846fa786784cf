/*
 * Reacts to the remote file service's connection events: once bound it asks the service to
 * refresh, and on either binding or unbinding it removes itself from the singleton manager's
 * listener list.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

public class ConnectionListener implements RemoteServiceManager.ServiceListener {

    @Override
    public void onServiceBound(IFileService remote) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            remote.refresh();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This runs even when refresh fails, because the RemoteException is caught and only
        // printed.
        RemoteServiceManager.SingletonHolder.instance.removeListener(this);
    }

    @Override
    public void onServiceUnbound() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        RemoteServiceManager.SingletonHolder.instance.removeListener(this);
    }

    public ConnectionListener(MainDispatcher owner) {}
}
