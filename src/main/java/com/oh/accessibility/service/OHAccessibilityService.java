package com.oh.accessibility.service;

import android.accessibilityservice.AccessibilityService;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityEvent;

import nc.renaelcrepus.appmanager.CallbackHolder;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.IAccessibilityCallback;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OHAccessibilityService extends AccessibilityService {
    public static final CallbackDispatcher Companion = new CallbackDispatcher(null);

    public static OHAccessibilityService instance = null;
    public static int pendingEvents = 0;

    public static final class CallbackDispatcher {
        public CallbackDispatcher(ConstructorMarker marker) {
        }

        public static final void dispatchEvent(CallbackHolder holder, AccessibilityEvent accessibilityEvent) {
            Preconditions.checkNotNullParameter(accessibilityEvent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((IAccessibilityCallback) holder.callback).onAccessibilityEvent(accessibilityEvent);
        }

        public static final void dispatchConnect(CallbackHolder holder) {
            Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((IAccessibilityCallback) holder.callback).onInterrupt();
        }

        public static final void dispatchWithCode(CallbackHolder holder, int code, String str) {
            Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((IAccessibilityCallback) holder.callback).onStatusChanged(code, str);
        }
    }

    public static SparseArray<CallbackHolder<IAccessibilityCallback>> listeners = new SparseArray<>();

    public OHAccessibilityService() {
    }

    @Override 
    public void onCreate() {
        super.onCreate();
        instance = this;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            final SparseArray<CallbackHolder<IAccessibilityCallback>> sparseArray = listeners;
            final CallbackHolder holder = sparseArray.get(sparseArray.keyAt(i));
            Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.handler.post(() -> {
                CallbackDispatcher.dispatchConnect(holder);
            });
        }
    }

    @Override 
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        instance = this;

        // Each listener gets its own copy, delivered on the listener's handler.
        final AccessibilityEvent obtain = AccessibilityEvent.obtain(accessibilityEvent);
        Preconditions.checkNotNull(obtain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            final SparseArray<CallbackHolder<IAccessibilityCallback>> sparseArray = listeners;
            final CallbackHolder holder = sparseArray.get(sparseArray.keyAt(i));
            holder.handler.post(() -> {
                CallbackDispatcher.dispatchEvent(holder, obtain);
            });
        }
    }

    @Override 
    public void onServiceConnected() {
    }

    @Override 
    public void onInterrupt() {
        instance = null;
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        instance = null;

        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            final SparseArray<CallbackHolder<IAccessibilityCallback>> sparseArray = listeners;
            final CallbackHolder holder = sparseArray.get(sparseArray.keyAt(i));
            holder.handler.post(() -> {
                CallbackDispatcher.dispatchWithCode(holder, 2, str);
            });
        }
    }
}
