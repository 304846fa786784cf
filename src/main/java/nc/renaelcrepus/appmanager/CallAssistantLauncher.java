/*
 * Launch action from the tools list that opens the call assistant. It goes to
 * CallAssistantActivity only when CallBlockStore reports no missing permissions and auto-block is
 * enabled, and to GuideActivity otherwise. It starts the chosen activity from the host
 * controller's context, logs an analytics event and returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;

import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

public final class CallAssistantLauncher extends LambdaBase implements Callback<Unit> {
    public final ToolsListController host;

    @Override
    public Object invoke() {
        CallBlockStore callBlockStore = CallBlockStore.INSTANCE;
        Context context = this.host.context;
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent activity = callBlockStore.getMissingPermissions(context, false).isEmpty() && callBlockStore.isAutoBlockEnabled() ? new Intent(context, CallAssistantActivity.class) : new Intent(context, GuideActivity.class);
        activity.addFlags(603979776);
        context.startActivity(activity);
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public CallAssistantLauncher(ToolsListController toolsListController) {
        super(0);
        this.host = toolsListController;
    }
}
