package nc.renaelcrepus.appmanager;

import java.io.Serializable;

/** Base class of the classes that stand for lambdas (kotlin.jvm.internal.Lambda); keeps the number of arguments. */
public abstract class LambdaBase implements Serializable {
    private final int arity;

    protected LambdaBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        return "lambda/" + this.arity + " " + getClass().getName();
    }
}
