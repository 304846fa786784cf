/*
 * A no-argument callback that starts the special clean flow from the modules view's activity and
 * logs an analytics event. If the view has no activity it does nothing. It always returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

public final class DonePageAction extends LambdaBase implements Callback<Unit> {
    public DonePageAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        if (this.modulesView.getActivity() != null) {
            Activity it = this.modulesView.getActivity();
            SpecialCleanLauncher.INSTANCE.startSpecialClean(it);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return Unit.INSTANCE;
    }

    public final ModulesView modulesView;
}
