package nc.renaelcrepus.appmanager;

/** A function of one argument (kotlin.jvm.functions.Function1); the same type as {@link ColorCallback}. */
public interface Function1<P1, R> extends ColorCallback<P1, R> {
}
