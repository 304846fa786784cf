package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

public final class DownloadCleanerAction extends CallbackBase implements Callback<Unit> {

    @Override
    public Object invoke() {
        // The explicit intent targets DownloadCleanerActivity directly, so no intent resolution is
        // involved.
        host.context.startActivity(new Intent(host.context, DownloadCleanerActivity.class));
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public final ToolsListController host;

    public DownloadCleanerAction(ToolsListController host1) {
        super(0);
        host = host1;
    }
}
