package nc.renaelcrepus.appmanager;

/** Decides by package name whether an app's files take part in a scan. */
public interface NameFilter {
    boolean accept(String packageName);
}
