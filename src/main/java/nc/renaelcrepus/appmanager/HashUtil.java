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
 * Small helpers the compiler split out of many classes, one name for each:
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

    /** Appends the hidden text to builder and returns the whole text. */
    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        builder.append(StringDecoder.decode(data, key));
        return builder.toString();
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

    // ---- result page parameters ----

    /** Puts text as the description of the result page. */
    public static void applyDescription(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String value) {
        Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(data, key));
        param.setDescription(value);
    }

    /** Puts title as the result page title and returns the description string descRes. */
    public static String applyTitle(byte[] data, byte[] key, String text, DonePageUtils.DoneParam param,
            String title, Context context, int descRes) {
        Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(data, key));
        param.setTitle(title);
        return context.getString(descRes);
    }

    // ---- hash codes ----

    /** One step of a data class hashCode: (hash + value.hashCode()) * multiplier, null counting 0. */
    public static int combineHash(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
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

    // ---- animators ----

    /** Makes the animator run at constant speed. */
    public static void configureAnimator(Animator animator) {
        animator.setInterpolator(new LinearInterpolator());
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
