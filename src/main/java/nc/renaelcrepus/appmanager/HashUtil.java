package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import com.oh.app.modules.donepage.DonePageUtils;

/**
 * Small helpers the compiler split out of many classes, one body each under the several names the callers use:
 * <ul>
 * <li>(data, key, builder): appends the hidden text (data, key) to builder and returns the whole text;</li>
 * <li>(data, key, menuItem): the id of the chosen menu item (data, key name the checked argument);</li>
 * <li>(data, key, text, doneParam, text): puts text as the description of the result page;</li>
 * <li>(data, key, title, doneParam, title, context, resId): puts title as the result page title and returns
 * the string resId, the description that goes with it;</li>
 * <li>(value, hash, 31): one step of a data class hashCode: (hash + value.hashCode()) * 31;</li>
 * <li>(margin, width, window, height): sizes a dialog window to width less margin dp on both sides together;</li>
 * <li>(animator): makes the animator run at constant speed.</li>
 * </ul>
 */
public final class HashUtil {

    private HashUtil() {
    }

    // ---- hidden text ----

    public static String decode(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }

    /** Appends the hidden text to builder and returns the whole text. */
    public static String buildString(byte[] data, byte[] key, StringBuilder builder) {
        builder.append(StringDecoder.decode(data, key));
        return builder.toString();
    }

    public static String appendAndBuild(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    public static String buildWithSuffix(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    public static String digest(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    public static String hash(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    public static String decodeFormatted(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    public static String decodeWithKey(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    public static String hashText(byte[] data, byte[] key, StringBuilder builder) {
        return buildString(data, key, builder);
    }

    /** A builder holding start. */
    public static StringBuilder startBuilder(String start) {
        return new StringBuilder().append(start);
    }

    /** The two parts joined, as used for keys like month followed by day. */
    public static String hashKey(String first, String second) {
        return first + second;
    }

    // ---- menu items ----

    /** The id of the chosen menu item. */
    public static int getMenuItemId(byte[] data, byte[] key, MenuItem item) {
        return item.getItemId();
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int getId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int itemId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int itemIdOf(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int menuItemId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int resolveMenuId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int hash(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int checkedItemId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int computeId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int resolve(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    public static int resolveId(byte[] data, byte[] key, MenuItem item) {
        return getMenuItemId(data, key, item);
    }

    // ---- result page parameters ----

    /** Puts text as the description of the result page. */
    public static void applyDoneDesc(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(data, key));
        param.setDescription(value);
    }

    public static void applyDoneTitle(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void applySubtitle(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void applyText(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void reportDonePage(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void setCardTitle(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void showDonePage(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void trackEvent(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void applyCheckedText(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void applyDescription(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void applyContent(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void applyDoneSubtitle(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void fillDoneParam(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void logEvent(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    public static void update(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        applyDoneDesc(data, key, text, param, value);
    }

    /** Puts title as the result page title and returns the description string descRes. */
    public static String buildDoneTitle(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String title, Context context, int descRes) {
        Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(data, key));
        param.setTitle(title);
        return context.getString(descRes);
    }

    public static String formatText(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String title, Context context, int descRes) {
        return buildDoneTitle(data, key, text, param, title, context, descRes);
    }

    public static String applyTitle(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String title, Context context, int descRes) {
        return buildDoneTitle(data, key, text, param, title, context, descRes);
    }

    // ---- hash codes ----

    /** One step of a data class hashCode: (hash + value.hashCode()) * multiplier, null counting 0. */
    public static int combine(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineHash(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int hashCombine(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int addStringHash(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int appendHash(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int getHashCode(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int hashAndMultiply(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int hashStep(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    // ---- numbers and collections ----

    /** (a - b) * c + d, as in alpha compositing: (1 - bottom) * top + bottom. */
    public static float mix(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    // ---- dialog windows ----

    /** Makes the dialog window width less marginDp (both sides together) wide and height high. */
    public static void setWindowLayout(int marginDp, int width, Window window, int height) {
        window.setLayout(width - CommonUtilsKt.dpToPx(marginDp), height);
    }

    public static void applyDialogLayout(int marginDp, int width, Window window, int height) {
        setWindowLayout(marginDp, width, window, height);
    }

    public static void setDialogPosition(int marginDp, int width, Window window, int height) {
        setWindowLayout(marginDp, width, window, height);
    }

    public static void setDialogWindow(int marginDp, int width, Window window, int height) {
        setWindowLayout(marginDp, width, window, height);
    }

    public static void setWindowParams(int marginDp, int width, Window window, int height) {
        setWindowLayout(marginDp, width, window, height);
    }

    public static void applyWindowParams(int marginDp, int width, Window window, int height) {
        setWindowLayout(marginDp, width, window, height);
    }

    // ---- animators ----

    /** Makes the animator run at constant speed. */
    public static void applyAnimatorConfig(Animator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static void configureAnimator(Animator animator) {
        applyAnimatorConfig(animator);
    }

    public static void prepareAnimator(Animator animator) {
        applyAnimatorConfig(animator);
    }

    public static void registerAnimator(Animator animator) {
        applyAnimatorConfig(animator);
    }

    public static void configure(Animator animator) {
        applyAnimatorConfig(animator);
    }

    public static void keepAlive(Animator animator) {
        applyAnimatorConfig(animator);
    }

    /** An animator over values that starts after startDelay and runs for duration milliseconds. */
    public static ValueAnimator createAnimator(float[] values, TimeInterpolator interpolator, long startDelay,
            long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}
