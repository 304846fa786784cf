/*
 * Opens the app-manager screen from the host controller's activity with a boolean extra set and
 * logs an event afterwards, returning Unit so the class can serve as a no-argument callback.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.appmanager.AppManagerActivity;

public final class AppManagerLauncher extends LambdaBase implements Callback<Unit> {
    public final ToolsListController host;

    @Override
    public Unit invoke() {
        Activity context = host.context;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        Intent intent = new Intent(context, AppManagerActivity.class)
                        .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                        .addFlags(603979776);
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starting from the host activity rather than an application context means no new-task
        // flag is needed; with the clear-top flags an existing instance of the screen is brought
        // forward instead of stacked.
        context.startActivity(intent);
        // The event is logged only if startActivity returned without throwing.
        EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public AppManagerLauncher(ToolsListController toolsListController){
        super(0);
        this.host = toolsListController;
    }
}
