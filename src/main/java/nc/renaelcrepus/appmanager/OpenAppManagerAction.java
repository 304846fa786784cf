/*
 * A no-argument callback that opens AppManagerActivity from the activity hosting a ModulesView and
 * then logs an event. When the view has no activity, it does nothing and still returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oh.app.main.home.board.ModulesView;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class OpenAppManagerAction extends ArityLambda implements Callback<Unit> {

    public final ModulesView modulesView;

    @Override
    public Unit invoke() {
        if (modulesView.getActivity() != null) {
            Activity activity = modulesView.getActivity();
            Preconditions.checkNotNull(activity);
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context ctx = activity;
            Class clazz = AppManagerActivity.class;
            Intent intent = new Intent(ctx, clazz);
            // SINGLE_TOP with CLEAR_TOP reuses an AppManagerActivity already in the task and
            // closes the activities above it, rather than stacking another copy.
            int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent = intent.addFlags(flags);
            Preconditions.checkNotNullExpressionValue(intent,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            // The event is logged only after a successful start call, in the branch where an
            // activity exists.
            EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    public OpenAppManagerAction(ModulesView modulesView) {
        // An arity of 0 matches invoke, which takes no arguments.
        super(0);
        this.modulesView = modulesView;
    }
}
