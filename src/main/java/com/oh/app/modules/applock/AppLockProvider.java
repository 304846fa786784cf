/*
 * Serves as a command channel for the app lock feature: other components invoke call with a method
 * name and optional extras, and each recognized name is forwarded to the shared AppLockMonitor
 * singleton. The forwarded work covers starting or stopping monitoring, setting the lock mode,
 * editing the lock list, adding or removing temporary unlocks, setting the locked or pending
 * package and toggling suppression. One name instead reports whether the monitor has started. The
 * provider holds no fields of its own, so all state lives in the monitor, and the table operations
 * only check their uri argument and return an empty result.
 */
package com.oh.app.modules.applock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.AppLockMonitor;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppLockProvider extends ContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The name is checked before method.hashCode() below, which needs a non-null receiver.
        Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The same bundle is returned for every input, so unknown names and all command cases
        // yield an empty bundle; only the status case fills it.
        Bundle returnBundle = new Bundle();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), method);
        // Dispatch on the hash first, then confirm the exact method name
        switch (method.hashCode()) {
            // Each case compares the full string after matching the hash, so a different name with
            // a colliding hash falls through to break and does nothing.
            case -2099036951: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    AppLockMonitor.INSTANCE.registerScreenListener();
                }
                break;
            }
            case -1710405344: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Bundle.getInt returns 0 for a missing key, so absent extras give null and a
                    // missing key gives 0. In both cases neither branch below runs and the current
                    // mode is left unchanged.
                    Integer lockMode = extras != null ? extras.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                    // Only the values 2 and 1 are passed on; for example, a lockMode of 3 is
                    // ignored.
                    if (lockMode != null && lockMode == 2) {
                        AppLockMonitor.INSTANCE.setLockMode(2);
                    } else if (lockMode != null && lockMode == 1) {
                        AppLockMonitor.INSTANCE.setLockMode(1);
                    }
                }
                break;
            }
            // This case and the one at hash -230850860 both call addTemporaryUnlock, so two
            // distinct method names lead to the same action.
            case -1516916019: {
                // A null bundle or a missing key, for which getString returns null, skips the
                // monitor call entirely; the package cases below follow the same rule.
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String tempUnlockPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (tempUnlockPackage != null) AppLockMonitor.INSTANCE.addTemporaryUnlock(tempUnlockPackage);
                }
                break;
            }
            case -1280782911: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String tempUnlockPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (tempUnlockPackage != null) {
                        AppLockMonitor.INSTANCE.removeTemporaryUnlock(tempUnlockPackage);
                    }
                }
                break;
            }
            case -694753209: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String lockedPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (lockedPackage != null) {
                        AppLockMonitor.INSTANCE.setLockedPackage(lockedPackage);
                    }
                }
                break;
            }
            case -308995325: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String addedPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (addedPackage != null) {
                        AppLockMonitor.INSTANCE.addToLockList(addedPackage);
                    }
                }
                break;
            }
            case -230850860: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String tempUnlockPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (tempUnlockPackage != null) AppLockMonitor.INSTANCE.addTemporaryUnlock(tempUnlockPackage);
                }
                break;
            }
            case -142072732: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    AppLockMonitor.INSTANCE.startSafely();
                }
                break;
            }
            case 166453473: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    AppLockMonitor.INSTANCE.stopSafely();
                }
                break;
            }
            case 287379460: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // getBoolean defaults to false, so a call without extras or without the key
                    // still runs and clears suppression rather than leaving it as it was.
                    boolean suppress = extras != null && extras.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLockMonitor.INSTANCE.setSuppressed(suppress);
                }
                break;
            }
            case 1684417036: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String pendingPackage = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (pendingPackage != null) {
                        AppLockMonitor.INSTANCE.setPendingPackage(pendingPackage);
                    }
                }
                break;
            }
            case 1870749359: {
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // This is the only case that puts data in the result; callers read the started
                    // state under the key monitor_started.
                    returnBundle.putBoolean("monitor_started", AppLockMonitor.INSTANCE.isStarted());
                }
                break;
            }
        }
        return returnBundle;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing is stored through this provider, so insert, query and getType return null and
        // delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public boolean onCreate() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Returning true reports a successful load to the system; monitoring itself does not begin
        // here but waits for the start command through call.
        return true;
    }

}
