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
        RemoteServiceManager.Holder.INSTANCE.removeListener(this);
    }

    @Override
    public void onServiceUnbound() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        RemoteServiceManager.Holder.INSTANCE.removeListener(this);
    }

    public ConnectionListener(ConnectionOwner owner) {}
}
