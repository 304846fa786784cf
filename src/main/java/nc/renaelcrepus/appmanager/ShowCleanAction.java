package nc.renaelcrepus.appmanager;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

public final class ShowCleanAction extends LambdaBase implements Callback<UnitValue> {
    public final ModulesView modulesView;

    @Override
    public UnitValue run() {
        if (modulesView.getActivity() != null) {
            FeatureLauncher launcher = FeatureLauncher.instance;
            Activity activity = modulesView.getActivity();
            launcher.openCpuCooler(activity);
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return UnitValue.INSTANCE;
    }

    public ShowCleanAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }
}
