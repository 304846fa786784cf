package nc.renaelcrepus.appmanager;

/**
 * Marker parameter type that keeps synthetic constructors apart from the ordinary ones
 * (kotlin.jvm.internal.DefaultConstructorMarker). It is never instantiated; callers pass null.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
