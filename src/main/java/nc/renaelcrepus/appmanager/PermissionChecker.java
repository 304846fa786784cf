/*
 * Reports whether this app holds special access permissions, as booleans or as the result codes of
 * checkPermission. checkPermission dispatches on one of the KEY_ constants and on the device brand
 * reported by RomInfo. It then reads the state through one of three routes:
 * NotificationManagerCompat, a ContentResolver query keyed by this package name, or the reflective
 * AppOpsManager lookup in checkAppOp. queryProviderStatus and queryProviderFallback are second
 * queries, used when a first provider query finds nothing or throws. The class keeps no mutable
 * state, but most methods read through BaseApplication.appContext, so that must be set before they
 * are called.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.app.NotificationManagerCompat;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionChecker {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Type keys accepted by checkPermission. KEY_SETTINGS, KEY_PROVIDER, KEY_APP_OPS and
     * KEY_ACCESS are also handed to checkAppOp, where each becomes the suffix of a reflected field
     * name.
     */
    public static final String KEY_NOTIFICATIONS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_PROVIDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_APP_OPS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ACCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SETTINGS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_OVERLAY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DEFAULT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Only checks whether a provider row exists for this package; no column is read. It returns 2
     * when the resolver gives no cursor or the query throws, 1 for an empty cursor, and 0 when at
     * least one row exists.
     */
    public static int queryProviderFallback() {
        Uri queryUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String where = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] whereArgs = new String[]{BaseApplication.appContext.getPackageName()};
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = BaseApplication.appContext.getContentResolver().query(queryUri, null, where, whereArgs, null);
            if (cursor == null) {
                result = 2;
            } else if (!cursor.moveToNext()) {
                result = 1;
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 2;
        }
        // The cursor is closed after the try/catch, so it is released on both the normal path and
        // the caught-exception path.
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public static boolean needsOverlayPermission() {
        // Below API 23 this returns false without checking. From 23 on it returns true exactly
        // when hasOverlayPermission reports no access.
        return Build.VERSION.SDK_INT >= 23 && !PermissionChecker.hasOverlayPermission();
    }

    public static boolean openAppDetailsSettings(Context context) {
        try {
            Intent settingsIntent = new Intent();
            settingsIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            settingsIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            // 603979776 is 0x24000000, that is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP.
            // A matching activity already in the task is brought forward instead of a new copy
            // being stacked.
            settingsIntent.addFlags(603979776);
            // Any failure to start the activity, such as no activity handling the action, is
            // reported as false instead of propagating.
            context.startActivity(settingsIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUsageStatsDenied() {
        return !PermissionChecker.hasUsageStatsAccess();
    }

    public static boolean hasUsageStatsAccess() {
        // Only on API 21 is the intent resolved first, with MATCH_DEFAULT_ONLY (65536). On other
        // versions the app-op check below always runs.
        if (Build.VERSION.SDK_INT == 21) {
            // On API 21 a device without an activity for this intent counts as granted
            List<ResolveInfo> apps = BaseApplication.appContext.getPackageManager().queryIntentActivities(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})), 65536);
            if (apps.size() <= 0) {
                return true;
            }
        }
        boolean granted = false;
        AppOpsManager appOps;
        try {
            PackageManager packageManager = BaseApplication.appContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(BaseApplication.appContext.getPackageName(), 0);
            appOps = (AppOpsManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // checkOpNoThrow returns a mode instead of throwing. Only 0 (MODE_ALLOWED) counts as
            // granted, so the default, ignored and errored modes all read as no access.
            int mode = appOps.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), applicationInfo.uid, applicationInfo.packageName);
            if (mode == 0) {
                granted = true;
            }
            return granted;
        } catch (Exception e) {
            // A missing package entry or a failed service cast gives false, the same as an
            // explicit denial.
            return false;
        }
    }

    public static boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the platform answer is returned directly, so the app-op code below runs
            // only on older versions.
            return Settings.canDrawOverlays(BaseApplication.appContext);
        }
        boolean granted = false;
        AppOpsManager aom;
        try {
            if (Build.VERSION.SDK_INT <= 23) {
                aom = (AppOpsManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A method taking (int, int, String) is found by reflection on the AppOpsManager
                // instance. Outside a binder call, Binder.getCallingUid() returns this process's
                // own uid.
                Method m = aom.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                // 24 is the app-op code of the system alert window
                int mode = ((Integer) m.invoke(aom, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), BaseApplication.appContext.getPackageName()})).intValue();
                if (mode == 0) {
                    granted = true;
                }
            } else {
                AppOpsManager appOpsManager = (AppOpsManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int mode2 = appOpsManager.checkOp(StringDecoder.decode(new byte[]{}, new byte[]{}), Binder.getCallingUid(), BaseApplication.appContext.getPackageName());
                if (mode2 == 0) {
                    granted = true;
                }
            }
            return granted;
        } catch (Exception e) {
            // Reflection failures, such as the method not existing on this device, print a trace
            // and report no permission.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 when the permission is granted and 1 when it is denied; 2 and 3 mean its state could not be read.
     */
    public static int checkPermission(String type) {
        // A null or empty type returns 3 before any system lookup.
        if (TextUtils.isEmpty(type)) {
            return 3;
        }
        // Notifications only ever yield 0 or 1, never the unreadable codes.
        if (KEY_NOTIFICATIONS.equals(type)) {
            return NotificationManagerCompat.from(BaseApplication.appContext).areNotificationsEnabled() ? 0 : 1;
        }
        // 2 is the value left when no branch assigns. That happens for KEY_ACCESS on brand one and
        // on brand five.
        int result = 2;

        if (type.equals(KEY_SETTINGS)) {
            // Brands are tested in a fixed order: one, three, five, two. A device matching several
            // brands takes the first branch that matches.
            if (RomInfo.INSTANCE.isBrandOne()) {
                result = PermissionChecker.checkAppOp(KEY_SETTINGS);
            } else if (RomInfo.INSTANCE.isBrandThree()) {
                Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                String[] selectionArgs = new String[]{BaseApplication.appContext.getPackageName()};
                Cursor cursor = null;
                try {
                    cursor = BaseApplication.appContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
                    // A first row gives 1 when the column is nonzero and 0 when it is zero. An
                    // empty cursor gives 2, and a null cursor gives 0.
                    if (cursor != null && cursor.moveToFirst()) {
                        int intValue = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        result = (intValue != 0) ? 1 : 0;
                    } else if (cursor != null) {
                        result = 2;
                    } else {
                        result = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = 2;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else if (RomInfo.INSTANCE.isBrandFive()) {
                result = 3;
            } else if (RomInfo.INSTANCE.isBrandTwo()) {
                int checkAppOp = PermissionChecker.checkAppOp(KEY_SETTINGS);
                // On brand two a checkAppOp result of 3 becomes 2, so this branch yields only 0, 1
                // or 2. For example, a missing field gives 3, which is returned as 2.
                result = checkAppOp == 3 ? 2 : checkAppOp;
            } else {
                result = PermissionChecker.checkAppOp(KEY_SETTINGS);
            }
        } else if (type.equals(KEY_PROVIDER)) {
            // Brand three on API 23 and up reads a provider row first. Other devices on 23 and up
            // use canDrawOverlays, and older ones use checkAppOp.
            if (RomInfo.INSTANCE.isBrandThree() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int granted;
                Uri uri2 = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String selection2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String[] selectionArgs2 = new String[]{BaseApplication.appContext.getPackageName()};
                Cursor accessCursor = null;
                try {
                    accessCursor = BaseApplication.appContext.getContentResolver().query(uri2, null, selection2, selectionArgs2, null);
                    if (accessCursor != null && accessCursor.moveToFirst()) {
                        int intValue2 = accessCursor.getInt(accessCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        granted = (intValue2 != 0) ? 1 : 0;
                    } else {
                        // No cursor or no row falls back to queryProviderStatus, which runs its
                        // own provider query.
                        granted = queryProviderStatus();
                    }
                } catch (Exception e) {
                    granted = queryProviderStatus();
                } finally {
                    if (accessCursor != null) {
                        accessCursor.close();
                    }
                }
                result = granted;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = Settings.canDrawOverlays(BaseApplication.appContext) ? 0 : 1;
            } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Both the brand-matched case and the remaining devices below API 23 take the same
                // app-op check.
                result = PermissionChecker.checkAppOp(KEY_PROVIDER);
            } else {
                result = PermissionChecker.checkAppOp(KEY_PROVIDER);
            }
        } else if (type.equals(KEY_APP_OPS)) {
            result = PermissionChecker.checkAppOp(KEY_APP_OPS);
        } else if (type.equals(KEY_ACCESS)) {
            // Brand one is skipped entirely here and keeps 2.
            if (!RomInfo.INSTANCE.isBrandOne()) {
                if (RomInfo.INSTANCE.isBrandTwo()) {
                    int checkAppOp4 = PermissionChecker.checkAppOp(KEY_ACCESS);
                    result = checkAppOp4 == 3 ? 2 : checkAppOp4;
                } else if (RomInfo.INSTANCE.isBrandThree()) {
                    Uri uri4 = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String selection4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String[] selectionArgs4 = new String[]{BaseApplication.appContext.getPackageName()};
                    Cursor cursor3 = null;
                    try {
                        cursor3 = BaseApplication.appContext.getContentResolver().query(uri4, null, selection4, selectionArgs4, null);
                        // A null cursor or a thrown query switches to queryProviderFallback, which
                        // only tests whether a row exists. An empty cursor gives 2.
                        if (cursor3 == null) {
                            result = PermissionChecker.queryProviderFallback();
                        } else if (cursor3.moveToFirst()) {
                            int intValue3 = cursor3.getInt(cursor3.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            result = (intValue3 != 0) ? 1 : 0;
                        } else {
                            result = 2;
                        }
                    } catch (Exception e) {
                        result = PermissionChecker.queryProviderFallback();
                    }
                    if (cursor3 != null) {
                        cursor3.close();
                    }
                } else if (!RomInfo.INSTANCE.isBrandFive()) {
                    // Brands not matched above use the app-op check, while brand five keeps 2.
                    result = PermissionChecker.checkAppOp(KEY_ACCESS);
                }
            }
        } else if (type.equals(KEY_DEFAULT)) {
            // KEY_DEFAULT always yields 2 without any lookup.
            result = 2;
        } else if (type.equals(KEY_OVERLAY)) {
            // KEY_OVERLAY is never read: brands two and three get 2 and all other devices get 3.
            if (RomInfo.INSTANCE.isBrandTwo() || RomInfo.INSTANCE.isBrandThree()) {
                result = 2;
            } else {
                result = 3;
            }
        } else {
            // Any unrecognised nonempty type returns 3.
            result = 3;
        }
        return result;
    }

    /**
     * Reads the first row's status column and returns 0 when it is zero and 1 otherwise. No
     * cursor, no row, or any exception yields 2. The finally block closes the cursor on each exit,
     * including the early return from the row branch.
     */
    public static int queryProviderStatus() {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{BaseApplication.appContext.getPackageName()};
        Cursor accessCursor = null;
        try {
            accessCursor = BaseApplication.appContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (accessCursor != null && accessCursor.moveToFirst()) {
                int ret = accessCursor.getInt(accessCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return ret == 0 ? 0 : 1;
            }
            return 2;
        } catch (Exception e) {
            return 2;
        } finally {
            if (accessCursor != null) {
                accessCursor.close();
            }
        }
    }

    /**
     * Resolves an op code from a static int field of the AppOpsManager class. It then invokes a
     * (int, int, String) method with that code, Process.myUid() and this package. It returns 2
     * without an AppOpsManager, 0 for mode 0, 1 for any other mode, and 3 when the field or method
     * cannot be found or invoked.
     */
    public static int checkAppOp(String key) {
        Context context = BaseApplication.appContext;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appOps == null) {
            return 2;
        }
        Class clazz = appOps.getClass();
        try {
            // The op code is read from a static field whose name ends with the key
            Field field = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            // For a static field the object passed to Field.get is ignored, so Integer.class here
            // only fills the parameter.
            int value = ((Integer) field.get(Integer.class)).intValue();
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            int result = ((Integer) method.invoke(appOps, new Object[]{Integer.valueOf(value), Integer.valueOf(Process.myUid()), context.getPackageName()})).intValue();
            return (result == 0) ? 0 : 1;
        } catch (Throwable th) {
            return 3;
        }
    }
}
