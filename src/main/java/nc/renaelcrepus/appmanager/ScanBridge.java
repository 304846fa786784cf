/*
 * Links a scan session to a remote file service and relays the service's callbacks to a status
 * listener through the session's main handler. On bind it registers the item list with a callback
 * stub, and every callback checks the session's shared running flag first. setPosition, setOffset,
 * a failed registration and an unbind clear that flag with compareAndSet, so only the first of
 * them posts a result, and each of those paths removes the task's listener from the singleton
 * service manager.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.List;

public class ScanBridge implements RemoteServiceManager.ServiceListener {
    /**
     * May be null; every posted callback checks it before use.
     */
    public final MainDispatcher.StatusListener listener;
    /**
     * Passed to the service on registration; its size is the total reported when the scan ends
     * without a result.
     */
    public final List items;
    public final RemoteServiceManager.ListenerHolder taskInfo;
    public final MainDispatcher session;

    public ScanBridge(MainDispatcher session,
               MainDispatcher.StatusListener listener,
               List items,
               RemoteServiceManager.ListenerHolder taskInfo) {
        this.session = session;
        this.listener = listener;
        this.items = items;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onServiceBound(IFileService iFileService) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // If the session stopped before the bind arrived, nothing is registered: it reports zero
        // out of items.size() and unregisters.
        if (!this.session.running.get()) {
            this.session.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainDispatcher.StatusListener statusListener = ScanBridge.this.listener;
                    if (statusListener != null) {
                        statusListener.onCount(0, ScanBridge.this.items.size());
                    }
                    RemoteServiceManager.SingletonHolder.instance.removeListener(ScanBridge.this.taskInfo.listener);
                }
            });
            return;
        }
        try {
            // Each stub method posts its listener call to mainHandler, so the listener runs on
            // that handler's thread.
            iFileService.registerListener(this.items, new IAntService.Stub() {
                @Override
                public void updateState(final int id, final boolean success, final String msg) {
                    // Not a terminal event: it forwards to onError only while running and leaves
                    // the flag as it is.
                    if (ScanBridge.this.session.running.get()) {
                        ScanBridge.this.session.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MainDispatcher.StatusListener statusListener = ScanBridge.this.listener;
                                if (statusListener != null) {
                                    statusListener.onError(id, success, msg);
                                }
                            }
                        });
                    }
                }

                @Override
                public void cancelTask(final int id) {
                    if (ScanBridge.this.session.running.get()) {
                        ScanBridge.this.session.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MainDispatcher.StatusListener statusListener = ScanBridge.this.listener;
                                if (statusListener != null) {
                                    // An id of 0 reports onComplete and then onProgress(0); any
                                    // other id, say 3, reports only onProgress(3).
                                    if (id == 0) {
                                        statusListener.onComplete();
                                    }
                                    ScanBridge.this.listener.onProgress(id);
                                }
                            }
                        });
                    }
                }

                @Override
                public void setPosition(final int pos, final int len) {
                    // A terminal event: only the call that flips running from true to false posts
                    // onCount, but the listener is removed either way.
                    if (ScanBridge.this.session.running.compareAndSet(true, false)) {
                        ScanBridge.this.session.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MainDispatcher.StatusListener statusListener = ScanBridge.this.listener;
                                if (statusListener != null) {
                                    statusListener.onCount(pos, len);
                                }
                            }
                        });
                    }
                    RemoteServiceManager.SingletonHolder.instance.removeListener(ScanBridge.this.taskInfo.listener);
                }

                @Override
                public void setOffset(final int start, final int end) {
                    // Also terminal, in the same way as setPosition, but it posts onStart instead
                    // of a count.
                    if (ScanBridge.this.session.running.compareAndSet(true, false)) {
                        ScanBridge.this.session.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MainDispatcher.StatusListener statusListener = ScanBridge.this.listener;
                                if (statusListener != null) {
                                    statusListener.onStart();
                                }
                            }
                        });
                    }
                    RemoteServiceManager.SingletonHolder.instance.removeListener(ScanBridge.this.taskInfo.listener);
                }
            });
        } catch (RemoteException err) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + err;
            // A failed registration ends the session as zero progress over all items, posted only
            // if this call clears the flag.
            if (this.session.running.compareAndSet(true, false)) {
                this.session.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainDispatcher.StatusListener statusListener = ScanBridge.this.listener;
                        if (statusListener != null) {
                            statusListener.onCount(0, ScanBridge.this.items.size());
                        }
                    }
                });
            }
            RemoteServiceManager.SingletonHolder.instance.removeListener(this.taskInfo.listener);
        }
    }

    @Override
    public void onServiceUnbound() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // If the service goes away mid-scan, it reports zero done over all items, for example
        // onCount(0, 5) for five items.
        if (this.session.running.compareAndSet(true, false)) {
            this.session.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainDispatcher.StatusListener statusListener = ScanBridge.this.listener;
                    if (statusListener != null) {
                        statusListener.onCount(0, ScanBridge.this.items.size());
                    }
                }
            });
        }
        // Runs whether or not this call cleared the flag.
        RemoteServiceManager.SingletonHolder.instance.removeListener(this.taskInfo.listener);
    }
}
