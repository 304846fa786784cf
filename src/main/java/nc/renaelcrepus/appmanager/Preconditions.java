package nc.renaelcrepus.appmanager;

/**
 * The null checks, equality tests, string concatenation and lateinit failures that the Kotlin compiler emits
 * (kotlin.jvm.internal.Intrinsics). The decompiled code reaches them under many names; each group of names below
 * shares one behaviour. Checks, NullChecks, RuntimeChecks, Intrinsics and KotlinRuntime are the same class under
 * other names and extend this one.
 */
public class Preconditions {

    protected Preconditions() {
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

    public static void checkArgumentNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkContext(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkExpressionNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkInitialized(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotEmpty(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullExpression(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullLocal(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullMessage(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullParam(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkNotNullValue(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkParameter(Object value, String name) {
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

    public static void checkValid(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkValueNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void requireNonNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void requireNonNullArg(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void requireNonNullParam(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void requireNotNull(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void setReferrer(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkFound(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    public static void checkState(Object value, String name) {
        if (value == null) {
            failNull(name);
        }
    }

    // ---- null checks of a value without a name ----

    public static void assertNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkInitialized(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullValue(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullView(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void ensureNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void requireNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void logInput(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void logValue(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    // ---- string concatenation: String.valueOf(first) + second ----

    public static String buildCommand(Object first, Object second) {
        return plus(first, second);
    }

    public static String checkArgument(Object first, Object second) {
        return plus(first, second);
    }

    public static String checkValue(Object first, Object second) {
        return plus(first, second);
    }

    public static String concat(Object first, Object second) {
        return plus(first, second);
    }

    public static String concatPath(Object first, Object second) {
        return plus(first, second);
    }

    public static String format(Object first, Object second) {
        return plus(first, second);
    }

    public static String formatFlag(Object first, Object second) {
        return plus(first, second);
    }

    public static String formatLog(Object first, Object second) {
        return plus(first, second);
    }

    public static String formatString(Object first, Object second) {
        return plus(first, second);
    }

    public static String formatWithSource(Object first, Object second) {
        return plus(first, second);
    }

    public static String labelFor(Object first, Object second) {
        return plus(first, second);
    }

    public static String log(Object first, Object second) {
        return plus(first, second);
    }

    public static String logCount(Object first, Object second) {
        return plus(first, second);
    }

    public static String logDebug(Object first, Object second) {
        return plus(first, second);
    }

    public static String logDetail(Object first, Object second) {
        return plus(first, second);
    }

    public static String logDuration(Object first, Object second) {
        return plus(first, second);
    }

    public static String logError(Object first, Object second) {
        return plus(first, second);
    }

    public static String logException(Object first, Object second) {
        return plus(first, second);
    }

    public static String logMessage(Object first, Object second) {
        return plus(first, second);
    }

    public static String logValue(Object first, Object second) {
        return plus(first, second);
    }

    public static String reportError(Object first, Object second) {
        return plus(first, second);
    }

    public static String requireNonNullValue(Object first, Object second) {
        return plus(first, second);
    }

    public static String resolvePath(Object first, Object second) {
        return plus(first, second);
    }

    public static String stringPlus(Object first, Object second) {
        return plus(first, second);
    }

    public static String verify(Object first, Object second) {
        return plus(first, second);
    }

    public static String checkCount(Object first, Object second) {
        return plus(first, second);
    }

    public static String checkNotNullWithTag(Object first, Object second) {
        return plus(first, second);
    }

    // ---- null-safe equality ----

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean checkEquals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isEqualString(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isKnownKey(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isSame(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isSameClass(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isSameDay(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isStateEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean matchesAction(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean matches(Object first, Object second) {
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

    public static void throwIllegal(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwNotInitialized(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwNpe(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwNullError(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        failUninitialized(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        failUninitialized(propertyName);
    }
}
