package nc.renaelcrepus.appmanager;

/** Told when the selection inside a group of junk rows changed. */
public interface GroupChangeListener {
    void onSelectionChanged();
}
