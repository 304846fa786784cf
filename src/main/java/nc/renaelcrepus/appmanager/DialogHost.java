package nc.renaelcrepus.appmanager;

import android.app.Dialog;

/** A screen that shows one dialog at a time (the foreground tracker follows these screens). */
public interface DialogHost {

    void showDialog(Dialog dialog);

    void dismissDialog();
}
