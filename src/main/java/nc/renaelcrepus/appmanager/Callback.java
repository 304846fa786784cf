package nc.renaelcrepus.appmanager;

/**
 * A function without arguments (kotlin.jvm.functions.Function0). Implementations return their result from
 * {@link #invoke()}, usually {@link Unit#INSTANCE}; R names the result type they return.
 */
public interface Callback<R> {
    Object invoke();
}
