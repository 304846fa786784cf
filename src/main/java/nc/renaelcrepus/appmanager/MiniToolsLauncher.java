package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.minitools.tools.MiniToolsActivity;

public final class MiniToolsLauncher extends LambdaBase implements Callback<Unit> {
    public final ToolsListController owner;

    public MiniToolsLauncher(ToolsListController toolsListController) {
        super(0);
        this.owner = toolsListController;
    }

    @Override
    public Object invoke() {
        owner.context.startActivity(new Intent(owner.context, MiniToolsActivity.class));
        return Unit.INSTANCE;
    }
}
