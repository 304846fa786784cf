package nc.renaelcrepus.appmanager;

import android.os.IBinder;

public final class PartnerConnectionListener implements ServiceConnector.ConnectionListener {
    public final ServiceConnector connector;

    public PartnerConnectionListener(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onConnected(IBinder binder) {
        if (!AccessibilityBridge.connected.get()) {
            this.connector.unbind();
            return;
        }
        ICallbackService.Stub.asInterface(binder).registerCallback(new EventForwarder(this.connector));
    }

    @Override
    public void onDisconnected() {
        AccessibilityBridge.instance.dispatchError(5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.connector.unbind();
    }
}
