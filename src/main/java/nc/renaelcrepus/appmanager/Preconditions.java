package nc.renaelcrepus.appmanager;

/**
 * The null checks, equality tests, string concatenation and lateinit failures that the Kotlin compiler emits
 * (kotlin.jvm.internal.Intrinsics). The decompiled code reaches them under many names; each group of names below
 * shares one behaviour.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Thrown when a lateinit property is read before it was set (kotlin.UninitializedPropertyAccessException). */
    public static class UninitializedPropertyAccessException extends RuntimeException {
        public UninitializedPropertyAccessException(String message) {
            super(message);
        }
    }

    private static void failNull(String name) {
        throw new NullPointerException(name == null || name.isEmpty() ? null : name + " must not be null");
    }

    private static String plus(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    private static void failUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    // ---- null checks of a value, with the name of the parameter or the expression it came from ----

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    // ---- null checks of a value without a name ----

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    // ---- string concatenation: String.valueOf(first) + second ----

    public static String stringPlus(Object first, Object second) {
        return plus(first, second);
    }

    // ---- null-safe equality ----

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }

    public static int compare(long first, long second) {
        return Long.compare(first, second);
    }

    // ---- failures for a lateinit property read before it was set ----

    public static void fail(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwNpe(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        failUninitialized(propertyName);
    }
}
