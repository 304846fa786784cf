package nc.renaelcrepus.appmanager;

import java.io.Serializable;

/** A long that lambdas can change (kotlin.jvm.internal.Ref.LongRef). */
public final class LongHolder implements Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
