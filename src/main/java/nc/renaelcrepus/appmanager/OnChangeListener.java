package nc.renaelcrepus.appmanager;

/** Told when the state (checked items, sizes) of a list row or group changed. */
public interface OnChangeListener {
    void onChanged();
}
