/*
 * Exposes an ICallbackService binder through which a bound client registers IAccessibilityCallback
 * objects into OHAccessibilityService.listeners, reports a connection state, and asks whether the
 * accessibility service is running and holds given capability flags. Every change to listeners is
 * posted to the main looper, so the map is touched only on the main thread. A death link on each
 * callback's binder queues that callback's removal.
 */
package com.oh.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.oh.accessibility.service.OHAccessibilityService;

import java.util.concurrent.atomic.AtomicInteger;

import nc.renaelcrepus.appmanager.CallbackHolder;
import nc.renaelcrepus.appmanager.IAccessibilityCallback;
import nc.renaelcrepus.appmanager.ICallbackService;

/**
 * Bound service through which the app side (AccessibilityBridge) registers for the events of
 * OHAccessibilityService. Callbacks are kept in OHAccessibilityService.listeners and called on the
 * main thread; a callback whose process dies is dropped.
 */
public final class OHAccPartnerService extends Service {

    /**
     * Ids start at 1 and rise by one per registration, shared by every binding in the process; a
     * null callback gets -1 instead.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static volatile int connectState;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ICallbackService.Stub binder = new ICallbackService.Stub() {
        @Override
        public int registerCallback(IAccessibilityCallback callback) {
            if (callback == null) {
                return -1;
            }
            // The id is taken on the binder thread and returned at once, while the put runs later
            // on the main thread; a removal posted after it runs after the put, because one
            // handler runs its posts in order.
            final int id = nextId.getAndIncrement();
            final CallbackHolder<IAccessibilityCallback> holder = new CallbackHolder<>(callback, mainHandler);
            mainHandler.post(() -> OHAccessibilityService.listeners.put(id, holder));
            try {
                // If the client process is already dead, linkToDeath throws RemoteException, and
                // the catch queues the removal right behind the put.
                callback.asBinder().linkToDeath(() -> mainHandler.post(() -> OHAccessibilityService.listeners.remove(id)), 0);
            } catch (RemoteException e) {
                mainHandler.post(() -> OHAccessibilityService.listeners.remove(id));
            }
            return id;
        }

        @Override
        public void setState(int state) {
            connectState = state;
        }

        @Override
        public boolean isEnabled() {
            // Running is judged only by the static instance being set, not by the system settings.
            return OHAccessibilityService.instance != null;
        }

        // permission: AccessibilityServiceInfo.CAPABILITY_* flags the running service must have
        @Override
        public boolean checkPermission(int permission) {
            OHAccessibilityService service = OHAccessibilityService.instance;
            if (service == null) {
                return false;
            }
            AccessibilityServiceInfo info = service.getServiceInfo();
            // All requested bits must be present: permission 0b101 against capabilities 0b001
            // masks to 0b001, which is not equal, so the result is false; a null service info also
            // yields false.
            return info != null && (info.getCapabilities() & permission) == permission;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
