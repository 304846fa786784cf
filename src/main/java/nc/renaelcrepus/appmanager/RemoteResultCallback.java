/*
 * One-shot listener on the shared RemoteServiceManager. When the file service binds, it sends the
 * stored items through filterPaths and hands the result to the callback. On either bind or unbind
 * it removes itself from the manager.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.List;

public class RemoteResultCallback implements RemoteServiceManager.ServiceListener {
    public final MainDispatcher.ResultCallback callback;
    public final List items;

    public RemoteResultCallback(MainDispatcher dispatcher, MainDispatcher.ResultCallback callback, List arrayList) {
        this.callback = callback;
        this.items = arrayList;
    }

    @Override
    public void onServiceBound(IFileService fileService) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // A RemoteException is only printed, so in that case the callback is never called. An
            // unbind also ends without calling it.
            this.callback.onResult(fileService.filterPaths(this.items));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        RemoteServiceManager.SingletonHolder.instance.removeListener(this);
    }

    @Override
    public void onServiceUnbound() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        RemoteServiceManager.SingletonHolder.instance.removeListener(this);
    }
}
