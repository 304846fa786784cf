package nc.renaelcrepus.appmanager;

/**
 * Marks a row as a section header: a group row whose sub items belong under it.
 */
public interface Expandable {
}
