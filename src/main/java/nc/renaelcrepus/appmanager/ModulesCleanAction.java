/*
 * Action for ModulesView that starts the special clean flow through SpecialCleanLauncher and logs
 * an analytics event. When the view has no activity nothing happens, and Unit is returned either
 * way.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;

import com.oh.app.main.home.ant.board.ModulesView;

public final class ModulesCleanAction extends LambdaBase implements Callback<Unit> {
    public final ModulesView view;

    @Override
    public Object invoke() {
        if (view.getActivity() != null) {
            Activity activity = view.getActivity();
            Preconditions.checkNotNull(activity);
            Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SpecialCleanLauncher.INSTANCE.startSpecialClean(activity);
            Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    public ModulesCleanAction(ModulesView modulesView) {
        super(0);
        this.view = modulesView;
    }
}
