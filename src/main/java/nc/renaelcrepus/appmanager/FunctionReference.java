/*
 * Stands for a method reference bound to a receiver, keeping enough identity (arity, owner, name,
 * signature and flags) to compare two references by value. Subclasses can read the receiver
 * directly.
 */
package nc.renaelcrepus.appmanager;

import java.io.Serializable;

/**
 * Base class of the classes that stand for a method reference bound to a receiver
 * (kotlin.jvm.internal.FunctionReferenceImpl): keeps the receiver, the class declaring the method, its name and
 * JVM signature.
 */
public abstract class FunctionReference implements Serializable {
    protected final Object receiver;
    private final int arity;
    private final Class<?> owner;
    private final String name;
    private final String signature;
    /**
     * Only equals reads flags.
     */
    private final int flags;

    protected FunctionReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public int getArity() {
        return this.arity;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FunctionReference)) {
            return false;
        }
        FunctionReference that = (FunctionReference) other;
        // Equal only when all six fields match, so the same method bound to two different
        // receivers gives two unequal references.
        return this.arity == that.arity && this.flags == that.flags
                && Preconditions.areEqual(this.receiver, that.receiver)
                && Preconditions.areEqual(this.owner, that.owner)
                && Preconditions.areEqual(this.name, that.name)
                && Preconditions.areEqual(this.signature, that.signature);
    }

    @Override
    public int hashCode() {
        // Receiver, arity and flags are left out, which still keeps hashes equal for equal
        // references; the result is (owner * 31 + name) * 31 + signature, with null counting as 0.
        int result = this.owner == null ? 0 : this.owner.hashCode();
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.signature == null ? 0 : this.signature.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Names only the method; no other field is shown.
        return "function " + this.name + " (Kotlin reflection is not available)";
    }
}
