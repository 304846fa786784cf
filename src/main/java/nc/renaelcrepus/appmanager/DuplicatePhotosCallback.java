package nc.renaelcrepus.appmanager;

import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;

/** Reloads the activity's adapter with the current scan items on the activity's handler. */
public final class DuplicatePhotosCallback implements ItemRemover.Callback {

    public final DuplicatePhotosActivity activity;

    public DuplicatePhotosCallback(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        DuplicatePhotosActivity target = activity;
        target.handler.post(() -> target.adapter.updateDataSet(ScanCache.copyItems(), false));
    }
}
