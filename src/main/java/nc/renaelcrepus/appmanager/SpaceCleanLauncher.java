package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.board.ModulesView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanLauncher extends LambdaBase implements Callback<Unit> {
    public final ModulesView view;

    @Override
    public Object invoke() {
        if (view.getActivity() != null) {
            Activity activity = view.getActivity();
            Preconditions.checkNotNull(activity);
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
            Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);

            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));

            return Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }

    public SpaceCleanLauncher(ModulesView modulesView) {
        super(0);
        this.view = modulesView;
    }
}
