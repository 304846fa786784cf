package nc.renaelcrepus.appmanager;

/**
 * A function of five arguments (kotlin.jvm.functions.Function5). Implementations take the arguments as Object
 * and return their result, usually {@link Unit#INSTANCE}.
 */
public interface Function5<P1, P2, P3, P4, P5, R> {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5);
}
