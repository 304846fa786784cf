package nc.renaelcrepus.appmanager;

/** {@link LambdaBase} under another name (kotlin.jvm.internal.Lambda). */
public abstract class Lambda extends LambdaBase {

    protected Lambda(int arity) {
        super(arity);
    }
}
