/*
 * A Callback<Unit> bound to a ModulesView; invoking it opens the CPU cooler through
 * FeatureLauncher from the view's activity, logs one line, then returns Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

public final class ShowCleanAction extends LambdaBase implements Callback<Unit> {
    public final ModulesView modulesView;

    @Override
    public Unit invoke() {
        // Without an activity nothing is launched or logged, yet Unit.INSTANCE is still returned.
        if (modulesView.getActivity() != null) {
            FeatureLauncher launcher = FeatureLauncher.INSTANCE;
            Activity activity = modulesView.getActivity();
            launcher.openCpuCooler(activity);
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    public ShowCleanAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }
}
