package nc.renaelcrepus.appmanager;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.oh.app.modules.accacquire.AccAcquireActivity;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * Reads the state of the special permissions the app works with and sends the user to the screen that grants
 * them. A request remembers its callback; the callback runs on the next {@link #refresh()}, which the screens
 * call from onResume when the user comes back from the settings page (or the permission dialog).
 */
public final class PermissionManager {

    public static final PermissionManager INSTANCE = new PermissionManager();

    /** Request code used for runtime permission dialogs started here. */
    public static final int REQUEST_CODE = 0x5045;

    /** MIUI app-op that lets an app start activities from the background. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public enum PermissionType {
        BACKGROUND_START_ACTIVITY,
        SYSTEM_ALERT_WINDOW,
        USAGE_ACCESS,
        NOTIFICATION_LISTENER,
        POST_NOTIFICATION,
        ACCESSIBILITY,
        STORAGE
    }

    public enum PermissionResult {
        /** The permission is held. */
        GRANTED,
        /** The permission is missing and can be requested. */
        DENIED,
        /** The permission does not apply to this device. */
        IGNORED
    }

    /** Told which permission a request was about once the user is back from granting it. */
    public interface PermissionResultCallback {
        void onPermissionResult(PermissionType permissionType);
    }

    /** What the permission guide screen shows over the settings page. */
    public static final class GuideInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String description;
        private String animationName;
        private String animationText;
        private String playDirection;

        public GuideInfo() {
        }

        public GuideInfo(String description, String animationName, String animationText, String playDirection) {
            this.description = description;
            this.animationName = animationName;
            this.animationText = animationText;
            this.playDirection = playDirection;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAnimationName() {
            return animationName;
        }

        public String getAnimationText() {
            return animationText;
        }

        public void setAnimationText(String animationText) {
            this.animationText = animationText;
        }

        public String getPlayDirection() {
            return playDirection;
        }

    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PermissionType pendingType;
    private PermissionResultCallback pendingCallback;

    private PermissionManager() {
    }

    /** Same as {@link #check(Context, PermissionType, String)} with the default (no) source label. */
    public static PermissionResult check$default(PermissionManager manager, Context context, PermissionType type,
                                                 String source, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            source = null;
        }
        return manager.check(context, type, source);
    }

    /**
     * Current state of one permission.
     *
     * @param source label of the asking screen, may be null (it does not change the answer)
     */
    public PermissionResult check(Context context, PermissionType type, String source) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        switch (type) {
            case BACKGROUND_START_ACTIVITY:
                return checkBackgroundStart(app);
            case SYSTEM_ALERT_WINDOW:
                if (Build.VERSION.SDK_INT < 23) {
                    return PermissionResult.GRANTED;
                }
                return Settings.canDrawOverlays(app) ? PermissionResult.GRANTED : PermissionResult.DENIED;
            case USAGE_ACCESS:
                return hasUsageAccess(app) ? PermissionResult.GRANTED : PermissionResult.DENIED;
            case NOTIFICATION_LISTENER: {
                Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(app);
                return packages.contains(app.getPackageName()) ? PermissionResult.GRANTED : PermissionResult.DENIED;
            }
            case POST_NOTIFICATION:
                if (Build.VERSION.SDK_INT >= 33) {
                    return ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED ? PermissionResult.GRANTED : PermissionResult.DENIED;
                }
                return NotificationManagerCompat.from(app).areNotificationsEnabled()
                        ? PermissionResult.GRANTED : PermissionResult.DENIED;
            case ACCESSIBILITY:
                return isAccessibilityEnabled(app) ? PermissionResult.GRANTED : PermissionResult.DENIED;
            case STORAGE:
                return hasStorageAccess(app) ? PermissionResult.GRANTED : PermissionResult.DENIED;
            default:
                return PermissionResult.IGNORED;
        }
    }

    /**
     * Opens the screen (or dialog) that grants the permission. The callback, if any, runs on the next
     * {@link #refresh()}; when there is nothing to grant it runs right away.
     */
    public void request(Context context, PermissionType type, PermissionResultCallback callback) {
        if (check(context, type, null) != PermissionResult.DENIED) {
            if (callback != null) {
                mainHandler.post(() -> callback.onPermissionResult(type));
            }
            return;
        }
        pendingType = type;
        pendingCallback = callback;
        boolean started;
        if (isRuntimePermission(type) && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, runtimePermissions(type), REQUEST_CODE);
            started = true;
        } else {
            started = startFirst(context, settingsIntents(context, type));
        }
        if (!started) {
            // nothing could be opened: report back at once so a chain of requests goes on
            pendingType = null;
            pendingCallback = null;
            if (callback != null) {
                mainHandler.post(() -> callback.onPermissionResult(type));
            }
        }
    }

    /** Called when a screen comes back to the front: finishes the pending request by running its callback. */
    public void refresh() {
        PermissionType type = pendingType;
        PermissionResultCallback callback = pendingCallback;
        pendingType = null;
        pendingCallback = null;
        if (type != null && callback != null) {
            callback.onPermissionResult(type);
        }
    }

    private static boolean isRuntimePermission(PermissionType type) {
        if (type == PermissionType.POST_NOTIFICATION) {
            return Build.VERSION.SDK_INT >= 33;
        }
        if (type == PermissionType.STORAGE) {
            return Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 30;
        }
        return false;
    }

    private static String[] runtimePermissions(PermissionType type) {
        if (type == PermissionType.POST_NOTIFICATION) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static Intent[] settingsIntents(Context context, PermissionType type) {
        String pkg = context.getPackageName();
        Uri packageUri = Uri.fromParts("package", pkg, null);
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        switch (type) {
            case BACKGROUND_START_ACTIVITY: {
                Intent editor = new Intent("miui.intent.action.APP_PERM_EDITOR");
                editor.putExtra("extra_pkgname", pkg);
                return new Intent[]{editor, details};
            }
            case SYSTEM_ALERT_WINDOW:
                return new Intent[]{new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri), details};
            case USAGE_ACCESS:
                return new Intent[]{new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), details};
            case NOTIFICATION_LISTENER:
                return new Intent[]{new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), details};
            case POST_NOTIFICATION: {
                Intent notifications = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                notifications.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                return new Intent[]{notifications, details};
            }
            case ACCESSIBILITY:
                return new Intent[]{new Intent(context, AccAcquireActivity.class)};
            case STORAGE:
                if (Build.VERSION.SDK_INT >= 30) {
                    return new Intent[]{new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri),
                            new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), details};
                }
                return new Intent[]{details};
            default:
                return new Intent[]{details};
        }
    }

    private static boolean startFirst(Context context, Intent[] intents) {
        for (Intent intent : intents) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                // try the next screen
            }
        }
        return false;
    }

    private static PermissionResult checkBackgroundStart(Context context) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return PermissionResult.IGNORED;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(appOps, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED ? PermissionResult.GRANTED : PermissionResult.DENIED;
        } catch (Exception e) {
            return PermissionResult.IGNORED;
        }
    }

    private static boolean hasUsageAccess(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_DEFAULT && Build.VERSION.SDK_INT >= 23) {
                return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS)
                        == PackageManager.PERMISSION_GRANTED;
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isAccessibilityEnabled(Context context) {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        String prefix = context.getPackageName() + "/";
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            if (splitter.next().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasStorageAccess(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
