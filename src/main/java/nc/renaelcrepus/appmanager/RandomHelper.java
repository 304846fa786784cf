package nc.renaelcrepus.appmanager;

import java.util.Random;

/** A source of random numbers (kotlin.random.Random); Default is the shared one. */
public abstract class RandomHelper extends Random {

    public static final Default DEFAULT = new Default();
    public static final Default INSTANCE = DEFAULT;
    public static final Default instance = DEFAULT;

    protected RandomHelper() {
    }

    /** The shared random source of the app. */
    public static final class Default extends RandomHelper {
        private Default() {
        }
    }
}
