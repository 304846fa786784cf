/*
 * Computes an int state code for the current app by choosing a probe from the lowercased device
 * manufacturer. checkState is the entry point: one manufacturer match calls a no-argument method
 * on a class loaded by reflection, while the others go to an AppOpsManager query, a
 * content-provider scan matched on package name, or a provider scan matched on the app label. Each
 * probe returns 2 when it cannot decide and 0, -1 or 1 from what it reads. The only shared state
 * is the manufacturer string, computed once in the static initializer.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class AutoStartPermission {

    public static final String providerUri = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Shared instance; the class keeps no per-instance fields, so its methods behave the same
     * through any instance.
     */
    public static final AutoStartPermission INSTANCE = new AutoStartPermission();

    @SuppressLint(value = {"DefaultLocale"})
    public static final String manufacturer;

    static {
        String manufact = Build.MANUFACTURER;
        Preconditions.checkNotNull(manufact, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // toLowerCase() with no argument uses the device's default locale, which the suppression
        // on the field accepts; every manufacturer test below matches against this lowercased
        // value.
        String locale = manufact.toLowerCase();
        Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        manufacturer = locale;
    }

    /**
     * Returns 2 unless a probe decides; the context is needed by every probe except the reflective
     * one.
     */
    public final int checkState(Context context) {
        Preconditions.checkParameterNotNull(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        int state = 2;

        // This branch takes priority: when isTargetRom matches, the manufacturer checks below are
        // never reached, even if one of them would also match.
        if (isTargetRom()) {
            try {
                Class x = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(x, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method method = x.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                // newInstance needs an accessible no-argument constructor; a failure here or in
                // the lookups above, or a result that is not a Boolean, ends in the catch and
                // leaves state at 2.
                Object instance = x.newInstance();
                Object result = method.invoke(instance);
                if (result == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // The first call's result goes only into a string concatenation; the decision
                // comes from a second instance and call below.
                Preconditions.stringPlus(tag, ((Boolean) result).booleanValue());
                instance = x.newInstance();
                result = method.invoke(instance);
                if (result == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // true gives 0 and false gives -1; this branch has no path to 1.
                boolean ok = (Boolean) result;
                if (ok) {
                    state = 0;
                } else {
                    state = -1;
                }
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }
            return state;
        }

        // Checks run in order and the first match wins; a manufacturer that matches none leaves
        // the default 2.
        if (StringUtils.contains(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            state = checkAppOps(context);
        } else if (StringUtils.contains(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            state = checkProviderPackage(context);
        } else if (StringUtils.contains(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            state = checkProviderSwitch(context);
        }
        return state;

    }

    /**
     * Scans provider rows for an entry built from this app's package name; a null resolver, a null
     * cursor or any exception gives 2.
     */
    public final int checkProviderPackage(Context context) {
        int granted = 2;

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return 2;
        }

        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null projection returns all columns, so the column looked up below only has to exist
        // in the provider's rows.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return 2;
        }


        try {
            Context applicationContext = context.getApplicationContext();
            String pkgName = applicationContext.getPackageName();

            // The first row that matches either pattern decides and breaks out; if no row matches,
            // granted stays 2.
            while (cursor.moveToNext()) {
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                String pkg = cursor.getString(cursor.getColumnIndex(tag));

                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(tag, pkg);

                if (!TextUtils.isEmpty(pkg)) {
                    Preconditions.checkNotNull(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A value containing the package name plus the first suffix gives 0, and plus
                    // the second suffix gives -1; because the 0 test runs first, a value
                    // containing both gives 0.
                    boolean enabled = StringUtils.contains(pkg,
                            Preconditions.stringPlus(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{})), false, 2);
                    if (enabled) {
                        granted = 0;
                        break;
                    }
                    boolean containsString = StringUtils.contains(pkg,
                            Preconditions.stringPlus(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{})), false, 2);
                    if (containsString) {
                        granted = -1;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            granted = 2;
        } finally {
            // Runs on every path after a non-null cursor, including the break and the exception,
            // so the cursor is always closed.
            cursor.close();
        }

        return granted;
    }

    /**
     * Finds the provider row whose name column equals this app's label and maps its integer switch
     * column to a state code; returns 2 if nothing decides.
     */
    public final int checkProviderSwitch(Context context) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return 2;
        }

        String uriStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        Uri uri = Uri.parse(uriStr);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return 2;
        }

        String tag;
        try {
            while (cursor.moveToNext()) {

                tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing, which the catch turns into 2.
                String packageName = cursor.getString(cursor.getColumnIndexOrThrow(tag));
                // getAppLabel is called again for each row, so rows are matched by display label,
                // not package name.
                if (!TextUtils.isEmpty(packageName) && Preconditions.areEqual(packageName, getAppLabel(context))) {
                    tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(tag, packageName);
                    tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    int switchValue = cursor.getInt(cursor.getColumnIndexOrThrow(tag));
                    tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(tag, switchValue);

                    // 16 gives 0, 17 and 1 give -1, and 18 gives 1; any other value leaves the
                    // switch and the loop moves to the next row, so 2 comes back only when no
                    // matching row holds a known value.
                    switch (switchValue) {
                        case 16: {
                            return 0;
                        }
                        case 17: {
                            return -1;
                        }
                        case 18: {
                            return 1;
                        }
                        default:
                            if (1 == switchValue) {
                                return -1;
                            }
                    }

                }
            }
        } catch (Exception e) {
            e.getMessage();
            return 2;
        } finally {
            // Runs even when a case returns from inside the loop, so the cursor is closed on those
            // paths too.
            cursor.close();
        }

        return 2;
    }

    /**
     * Asks AppOpsManager, through a reflected (int, int, String) method, for this app's mode under
     * a fixed op code and maps the result's string form to a state code.
     */
    public final int checkAppOps(Context context) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String tag;
        try {
            // A null service is turned into a NullPointerException so that it takes the same catch
            // path and returns 2.
            Object service = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (service == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppOpsManager manager = (AppOpsManager) service;

            String packageName = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;

            Class opsManagerClass = Class.forName(AppOpsManager.class.getName());
            Preconditions.checkNotNull(opsManagerClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
            tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            // getDeclaredMethod fails with NoSuchMethodException when the method does not exist,
            // and invoking a method that is not accessible throws; both end in the catch and give
            // 2.
            Method method = opsManagerClass.getDeclaredMethod(tag, Integer.TYPE, Integer.TYPE, String.class);
            Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int op = 10017;

            // The op code, the app's uid and its package name are passed in that order to match
            // the parameter types looked up above.
            Object result = method.invoke(manager, op, uid, packageName);
            if (result == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return 2;
            }
            String tag2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            tag = result.toString();
            Preconditions.stringPlus(tag2, tag);
            // The hashCode switch only narrows the candidates; each case then confirms with
            // equals, so a colliding string falls through to 2 instead of being misread.
            switch (tag.hashCode()) {
                case 0x30: {
                    if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return 0;
                    }
                    break;
                }
                case 0x31: {
                    if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return -1;
                    }
                    break;
                }
                case 0x35: {
                    if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return 1;
                    }
                    break;
                }
            }
            return 2;
        } catch (Exception e) {
            e.getMessage();
        }
        return 2;
    }

    /**
     * Returns the app's display label, null when package info, application info or the label is
     * missing, and an empty string when the package lookup throws NameNotFoundException.
     */
    public final String getAppLabel(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    CharSequence label = applicationInfo.loadLabel(manager);
                    if (label != null) {
                        return label.toString();
                    } else {
                        return null;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return null;
    }

    /**
     * True when the lowercased manufacturer matches one fixed pattern; checkState uses this to
     * choose its reflective branch.
     */
    public final boolean isTargetRom() {
        boolean temp = StringUtils.contains(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
        return temp;
    }
}
