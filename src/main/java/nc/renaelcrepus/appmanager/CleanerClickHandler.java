package nc.renaelcrepus.appmanager;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

/** Called when the selection of a download cleaner list changes: refreshes the delete button and its size. */
public final class CleanerClickHandler extends LambdaBase implements Callback<Unit> {
    public final DownloadCleanerActivity activity;

    public CleanerClickHandler(DownloadCleanerActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        DownloadCleanerActivity.updateDeleteButton(this.activity);
        return Unit.INSTANCE;
    }
}
