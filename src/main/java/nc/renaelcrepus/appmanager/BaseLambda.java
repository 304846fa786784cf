package nc.renaelcrepus.appmanager;

/** {@link LambdaBase} under another name (kotlin.jvm.internal.Lambda). */
public abstract class BaseLambda extends LambdaBase {

    protected BaseLambda(int arity) {
        super(arity);
    }
}
