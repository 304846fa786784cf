package nc.renaelcrepus.appmanager;

/** The single "no meaningful value" result that callbacks return (kotlin.Unit). */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
