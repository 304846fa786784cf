package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import com.oh.app.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipInputStream;

/**
 * Top-level helpers shared by the whole app: dimensions, colors and strings from the application context,
 * typed look-ups in nested config maps, small collection and IO helpers, provider calls and the
 * "are you sure you want to leave" dialog shown when a scan or clean screen is left early.
 */
public final class CommonUtilsKt {

    private CommonUtilsKt() {
    }

    private static Context context() {
        return BaseApplication.appContext;
    }

    // ---- dimensions ----

    /** dp to whole pixels. */
    public static int dpToPx(float dp) {
        return (int) DisplayUtils.dpToPx(dp);
    }

    // ---- resources ----

    public static int getPrimaryColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public static String loadStringResource(int stringRes) {
        return context().getString(stringRes);
    }

    /** Colors the characters start..end of text with the given color resource. */
    public static void applyColorSpan(Spannable text, int colorRes, int start, int end) {
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context(), colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Colors the characters start..end of text with the app's warning red. */
    public static void applyPrimaryRedSpan(Spannable text, int start, int end) {
        applyColorSpan(text, R.color.primary_red_top, start, end);
    }

    // ---- nested config maps ----

    /** Follows keys through nested maps; null when a step is missing or not a map. */
    public static Object getNestedValue(Map<String, ?> map, String... keys) {
        Object current = map;
        for (String key : keys) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    public static int getIntOrDefault(Map<String, ?> map, int defaultValue, String... keys) {
        Object value = getNestedValue(map, keys);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static String getStringOrDefault(Map<String, ?> map, String defaultValue, String... keys) {
        Object value = getNestedValue(map, keys);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static boolean getBooleanOrDefault(Map<String, ?> map, boolean defaultValue, String... keys) {
        Object value = getNestedValue(map, keys);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List getListOrDefault(Map<String, ?> map, List defaultValue, String... keys) {
        Object value = getNestedValue(map, keys);
        return value instanceof List ? (List) value : defaultValue;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map getMapOrDefault(Map<String, ?> map, Map defaultValue, String... keys) {
        Object value = getNestedValue(map, keys);
        return value instanceof Map ? (Map) value : defaultValue;
    }

    /** Reads a JSON object from the bundled asset of that name; empty when it is missing or unreadable. */
    public static Map<String, ?> readAssetJsonMap(String assetName) {
        InputStream stream = null;
        try {
            stream = context().getAssets().open(assetName);
            Map<String, Object> map = JsonParser.INSTANCE.parseStream(stream);
            return map != null ? map : new HashMap<String, Object>();
        } catch (Throwable e) {
            return new HashMap<String, Object>();
        } finally {
            closeFinally(stream, null);
        }
    }

    // ---- collections ----

    public static <T> Iterator<T> arrayIterator(T[] array) {
        return new ArrayElementIterator<T>(array);
    }

    /** Compares two values with null ordered first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compareNullable(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static <T> boolean containsElement(T[] array, T element) {
        return indexOfElement(array, element) >= 0;
    }

    public static <T> int indexOfElement(T[] array, T element) {
        for (int i = 0; i < array.length; i++) {
            if (Objects.equals(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndexOfList(List<?> list) {
        return list.size() - 1;
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayListVarargs(T... elements) {
        return new ArrayList<T>(Arrays.asList(elements));
    }

    public static <T> Set<T> setOfVarargs(T[] elements) {
        return new LinkedHashSet<T>(Arrays.asList(elements));
    }

    public static <K, V> HashMap<K, V> hashMapOfPairs(Pair<K, V>[] pairs) {
        HashMap<K, V> map = new HashMap<K, V>(Math.max(16, pairs.length * 2));
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** A random whole number from range.first to range.last, both included. */
    public static int nextIntInRange(java.util.Random random, IntRange range) {
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        long span = (long) range.last - range.first + 1;
        if (span <= Integer.MAX_VALUE) {
            return range.first + random.nextInt((int) span);
        }
        int value;
        do {
            value = random.nextInt();
        } while (value < range.first || value > range.last);
        return value;
    }

    // ---- text for statistics ----

    /** The bucket a count falls in, as shown in usage statistics. */
    public static String describeRange(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count <= 5) {
            return String.valueOf(count);
        }
        if (count <= 10) {
            return "6-10";
        }
        if (count <= 20) {
            return "11-20";
        }
        if (count <= 50) {
            return "21-50";
        }
        return "50+";
    }

    /** The bucket a duration in milliseconds falls in, in whole seconds. */
    public static String formatCountRange(long durationMillis) {
        long seconds = durationMillis / 1000L;
        if (seconds < 0L) {
            seconds = 0L;
        }
        if (seconds <= 10L) {
            return seconds + "s";
        }
        if (seconds <= 30L) {
            return "11-30s";
        }
        if (seconds <= 60L) {
            return "31-60s";
        }
        return "60s+";
    }

    /** The default label of an object with none of its own. */
    public static String emptyString(Object owner) {
        return "";
    }

    // ---- files and streams ----

    /** The file name part after the last dot, or "" when there is none. */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Closes the resource; a failure while closing is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    public static String readText(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        int read;
        while ((read = reader.read(buffer)) >= 0) {
            writer.write(buffer, 0, read);
        }
        return writer.toString();
    }

    /** A stream over the first entry of a zip stream. */
    public static InputStream unzipFirstEntry(InputStream source) throws IOException {
        ZipInputStream zip = new ZipInputStream(source);
        if (zip.getNextEntry() == null) {
            zip.close();
            throw new IOException("empty zip stream");
        }
        return zip;
    }

    /** Fills path with the shape of SVG path data. */
    public static void parsePathData(String pathData, Path path) {
        Path parsed = PathParser.createPathFromPathData(pathData);
        path.reset();
        if (parsed != null) {
            path.set(parsed);
        }
    }

    // ---- threads ----

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The given handler, or one on the main thread. */
    public static Handler ensureHandler(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    // ---- content providers ----

    /** Calls a method of the provider behind uri; null when the provider is missing or fails. */
    public static Bundle callProvider(Uri uri, String method, String arg, Bundle extras) {
        try {
            ContentResolver resolver = context().getContentResolver();
            return resolver.call(uri, method, arg, extras);
        } catch (Exception e) {
            return null;
        }
    }

    /** Like callProvider, trying a few more times while the provider is not answering. */
    public static Bundle callProviderWithRetry(Uri uri, String method, String arg, Bundle extras) {
        for (int attempt = 0; attempt < 3; attempt++) {
            try {
                return context().getContentResolver().call(uri, method, arg, extras);
            } catch (Exception e) {
                if (attempt == 2) {
                    break;
                }
            }
        }
        return null;
    }

    // ---- package manager ----

    /** The apps of the list that can be launched, by package name. */
    public static Map<String, ApplicationInfo> loadApplicationInfoMap(PackageManager packageManager,
            List<ApplicationInfo> apps) {
        Map<String, ApplicationInfo> result = new LinkedHashMap<String, ApplicationInfo>();
        for (ApplicationInfo info : apps) {
            if (info == null || info.packageName == null) {
                continue;
            }
            try {
                if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                    result.put(info.packageName, info);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** The shown names of the apps, by package name. */
    public static Map<String, String> loadAppLabelMap(PackageManager packageManager, List<ApplicationInfo> apps) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (ApplicationInfo info : apps) {
            if (info == null || info.packageName == null) {
                continue;
            }
            try {
                result.put(info.packageName, packageManager.getApplicationLabel(info).toString());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** The icons of the packages, by package name; adaptive icons are flattened to bitmaps. */
    public static Map<String, Drawable> loadAppIconMap(PackageManager packageManager, List<String> packageNames) {
        Map<String, Drawable> result = new LinkedHashMap<String, Drawable>();
        for (String packageName : packageNames) {
            try {
                Drawable icon = packageManager.getApplicationIcon(packageName);
                if (Build.VERSION.SDK_INT >= 26 && icon instanceof AdaptiveIconDrawable) {
                    Bitmap bitmap = DisplayUtils.toBitmap(icon);
                    if (bitmap != null) {
                        icon = new BitmapDrawable(null, bitmap);
                    }
                }
                if (icon != null) {
                    result.put(packageName, icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // ---- intents ----

    /** Marks the intent with where the user came from; the mark travels on to later screens. */
    public static Intent putSourceExtra(Intent intent, String source) {
        intent.putExtra(BaseDialogActivity.extraReferrer, source);
        return intent;
    }

    /** Where the user came from, as put by putSourceExtra; "" when unknown. */
    public static String processIntent(Intent intent) {
        if (intent == null) {
            return "";
        }
        String source = intent.getStringExtra(BaseDialogActivity.extraReferrer);
        return source != null ? source : "";
    }

    // ---- leaving a screen early ----

    /** Activities whose leave dialog was already shown once: the next back press leaves. */
    private static final Map<Activity, Boolean> leaveAsked = new WeakHashMap<Activity, Boolean>();
    private static final Map<Activity, Dialog> leaveDialogs = new WeakHashMap<Activity, Dialog>();

    private static boolean askedBefore(Activity activity) {
        synchronized (leaveAsked) {
            return Boolean.TRUE.equals(leaveAsked.get(activity));
        }
    }

    private static void markAsked(Activity activity) {
        synchronized (leaveAsked) {
            leaveAsked.put(activity, Boolean.TRUE);
        }
    }

    private static void showLeaveDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            synchronized (leaveAsked) {
                if (leaveDialogs.get(activity) == d) {
                    leaveDialogs.remove(activity);
                }
            }
        });
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showDialog(dialog);
        } else if (!activity.isFinishing()) {
            dialog.show();
        }
        synchronized (leaveAsked) {
            leaveDialogs.put(activity, dialog);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            HashUtil.setWindowLayout(24, DisplayUtils.getScreenWidth(), window, -2);
        }
    }

    static void dismissLeaveDialog(Activity activity) {
        Dialog dialog;
        synchronized (leaveAsked) {
            dialog = leaveDialogs.remove(activity);
        }
        // A screen that shows the dialog itself keeps it as its current dialog
        if (activity instanceof BaseDialogActivity
                && (dialog == null || ((BaseDialogActivity) activity).dialog == dialog)) {
            ((BaseDialogActivity) activity).dismissDialog();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Back pressed while a scan runs: the first time asks with card (title, text, leave button, stay button),
     * the second time leaves.
     */
    public static void showBackGuardDialog(Activity activity, Object host, InfoCard card) {
        View view = leaveDialogView(activity, card.subtitle, card.description, card.iconName, card.actionLabel);
        if (view == null) {
            return;
        }
        view.findViewById(R.id.closeImageView).setOnClickListener(v -> GuardUtils.onBackGuardCloseClicked(activity, card, v));
        view.findViewById(R.id.okButton).setOnClickListener(v -> GuardUtils.onBackGuardFinishClicked(activity, card, v));
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> GuardUtils.onBackGuardOkAltClicked(activity, card, v));
        showLeaveDialog(activity, view);
    }

    /**
     * Back pressed on a result screen: the first time offers the pending action (ok button runs data.entries),
     * the second time leaves.
     */
    public static void showBackGuardDialogBasic(Activity activity, Object host, ListItemData data) {
        View view = leaveDialogView(activity, data.subtitle, data.detail, data.tag, data.label);
        if (view == null) {
            return;
        }
        view.findViewById(R.id.okButton).setOnClickListener(v -> GuardUtils.onPreventBackOkAltClicked(activity, data, v));
        view.findViewById(R.id.closeImageView).setOnClickListener(v -> GuardUtils.onBackGuardOkClicked(activity, data, v));
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> GuardUtils.onPreventBackFinishClicked(activity, data, v));
        showLeaveDialog(activity, view);
    }

    /**
     * The leave dialog's view with its texts; null, and the screen finishes, when the guard is off or was already
     * shown once on this screen.
     */
    private static View leaveDialogView(Activity activity, CharSequence title, CharSequence content, CharSequence ok,
            CharSequence cancel) {
        if (GuardUtils.isAppBackGuardDisabled(activity) || askedBefore(activity)) {
            activity.finish();
            return null;
        }
        markAsked(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_prevent_back, null);
        ((TextView) view.findViewById(R.id.titleLabel)).setText(title);
        ((TextView) view.findViewById(R.id.contentLabel)).setText(content);
        ((Button) view.findViewById(R.id.okButton)).setText(ok);
        ((Button) view.findViewById(R.id.cancelButton)).setText(cancel);
        return view;
    }

    /** The screen stops while its leave dialog is up: the user has left, so the screen closes. */
    public static void checkBackGuardFinish(Activity activity, Object host) {
        Dialog dialog;
        synchronized (leaveAsked) {
            dialog = leaveDialogs.get(activity);
        }
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dismissLeaveDialog(activity);
            activity.finish();
        }
    }
}
