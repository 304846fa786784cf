package nc.renaelcrepus.appmanager;

/** A function without arguments (kotlin.jvm.functions.Function0); the same type as {@link Callback}. */
public interface Function0<R> extends Callback<R> {
}
