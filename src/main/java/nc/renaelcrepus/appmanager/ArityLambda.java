package nc.renaelcrepus.appmanager;

/** {@link LambdaBase} under another name (kotlin.jvm.internal.Lambda). */
public abstract class ArityLambda extends LambdaBase {

    protected ArityLambda(int arity) {
        super(arity);
    }
}
