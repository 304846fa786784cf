/*
 * A ContentProvider used as an entry point rather than a data store. onCreate hands the provider's
 * Context to StatsStore. call() returns a Bundle that holds the BatteryMonitor singleton as a
 * binder under BINDER_KEY, but only when the method name equals METHOD_NAME. Query, insert,
 * update, delete and getType only null-check the Uri and return null or 0. UriHelper builds the
 * Uri that clients use to reach call(), by joining decoded text around the application package
 * name.
 */
package com.oh.batterymonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BatteryMonitor;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatsStore;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class MonitorProvider extends ContentProvider {
    public static final String METHOD_NAME;
    public static final String BINDER_KEY;
    public static final UriHelper uriHelper;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        METHOD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        BINDER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        uriHelper = new UriHelper(null);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle result = new Bundle();
        // Any other method name yields an empty Bundle rather than an error, so callers must check
        // for BINDER_KEY before reading the binder.
        if (Preconditions.areEqual(MonitorProvider.METHOD_NAME, method)) {
            String key = MonitorProvider.BINDER_KEY;
            BatteryMonitor monitor = BatteryMonitor.INSTANCE;
            // throw null raises a NullPointerException when the singleton has not been set.
            if (monitor == null) {
                throw null;
            }
            // putBinder requires BatteryMonitor to be an IBinder. The receiving process gets a
            // binder it can call across the process boundary.
            result.putBinder(key, monitor);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        StatsStore store = StatsStore.INSTANCE;
        Context context = getContext();
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (store == null) {
            throw null;
        }
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Providers are created when the process starts, before Application.onCreate. This makes
        // the context available to StatsStore from that point on.
        StatsStore.appContext = context;
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    public static final class UriHelper {
        public UriHelper(ConstructorMarker marker) {
        }

        public final Uri getContentUri() {
            // BaseApplication.appContext must already be non-null here, or the package name lookup
            // throws.
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseApplication.appContext.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }
    }
}
