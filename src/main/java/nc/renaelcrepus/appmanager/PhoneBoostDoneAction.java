package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.phoneboost.PhoneBoostScanActivity;

public final class PhoneBoostDoneAction extends CallbackBase implements Callback<Unit> {

    @Override
    public Object invoke() {
        if(modulesView.getActivity() != null) {
            Activity activity = modulesView.getActivity();
            Preconditions.checkNotNull(activity);
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (JunkScanCache.INSTANCE.isValid()) {
                // Show the result page directly instead of scanning again
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String title = activity.getString(R.string.phone_boost_title);
                // The content text returned here is passed to applyDescription for the same param,
                // so the title and description are set before the done page is launched.
                String content = HashUtil.applyTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                        R.string.phone_boost_result_content_desc);
                HashUtil.applyDescription(new byte[]{}, new byte[]{}, content, param, content);
                DonePageUtils.INSTANCE.launchPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent = new Intent(activity, PhoneBoostScanActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.startActivity(intent);
                // Zero for both animation resources turns off the transition into the scan screen.
                activity.overridePendingTransition(0, 0);
            }
            if(DonePageUtils.INSTANCE == null) {
                throw null;
            }
            // Reached from both branches, so the event is logged whether the done page or the scan
            // screen was opened.
            Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    public final ModulesView modulesView;

    public PhoneBoostDoneAction(ModulesView modulesView1) {
        super(0);
        modulesView = modulesView1;
    }
}
