/*
 * A no-argument callback bound to a ModulesView. When invoked with an activity present, it opens
 * the battery saver from that activity and logs a message. It returns Unit whether or not the
 * activity was present.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

public final class ModulesClearAction extends LambdaBase implements Callback<Unit> {
    public final ModulesView view;

    @Override
    public Object invoke() {
        // When the view has no activity, nothing is launched or logged. checkNotNull below checks
        // the second read before it is passed to the launcher.
        if (view.getActivity() != null) {
            FeatureLauncher launcher = FeatureLauncher.INSTANCE;
            Activity activity = view.getActivity();
            Preconditions.checkNotNull(activity);
            launcher.openBatterySaver(activity);
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    public ModulesClearAction(ModulesView view) {
        super(0);
        this.view = view;
    }
}
