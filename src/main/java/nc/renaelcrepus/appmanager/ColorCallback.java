package nc.renaelcrepus.appmanager;

/**
 * A function of one argument (kotlin.jvm.functions.Function1): P is the argument type, R the result type.
 * Implementations take the argument as Object and return their result, usually {@link Unit#INSTANCE}.
 */
public interface ColorCallback<P, R> {
    Object invoke(Object p1);

    /** Passes a colour (ARGB int) to {@link #invoke(Object)}; used by the animated gradient backgrounds. */
    default void onColorChanged(int color) {
        invoke(Integer.valueOf(color));
    }
}
