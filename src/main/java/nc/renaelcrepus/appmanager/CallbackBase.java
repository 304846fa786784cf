package nc.renaelcrepus.appmanager;

/** {@link LambdaBase} under another name (kotlin.jvm.internal.Lambda). */
public abstract class CallbackBase extends LambdaBase {

    protected CallbackBase(int arity) {
        super(arity);
    }
}
