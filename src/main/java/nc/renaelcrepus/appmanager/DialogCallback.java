package nc.renaelcrepus.appmanager;

/** Told what the user did with a task's dialog (a home-screen card or tip). */
public interface DialogCallback {

    /** The dialog's main button was pressed. */
    void onConfirm(ItemInfo item);

    /** The dialog was closed with its close/cancel control. */
    void onClose(ItemInfo item);

    /** The dialog went away (after any of the above, or by back/outside touch). */
    void onDismiss(ItemInfo item);
}
