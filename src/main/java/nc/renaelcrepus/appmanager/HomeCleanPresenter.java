/*
 * Connects the home screen's clean view to a background color animation and to navigation. The
 * constructor finds three views by id, gives the activity to the modules view, and installs three
 * handlers on the home view. The state handler animates the gradient's top color. The clean and
 * detail handlers set JunkCleanPrefs.cleanedFlag. If a clean happened recently they open a done
 * page; otherwise they start a junk-clean activity. The handlers are inner classes that read the
 * presenter's activity and gradientView fields, which are assigned before the handlers are
 * installed.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.main.home.ant.center.HomeMainView;
import com.oh.app.main.home.ant.view.GradientView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;

public final class HomeCleanPresenter {
    public final Activity activity;
    public final HomeMainView homeView;
    public final ModulesView modulesView;
    public final GradientView gradientView;

    /**
     * Both arguments are checked for null before anything is stored.
     */
    public HomeCleanPresenter(Activity activity, View rootView) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(rootView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.activity = activity;

        // Each lookup is checked for null before the cast, so a layout that lacks one of these ids
        // fails in the constructor rather than later inside a handler. A view of the wrong type
        // throws ClassCastException at the cast.
        View homeRaw = rootView.findViewById(R.id.home_clean_view);
        Preconditions.checkNotNullExpressionValue(homeRaw,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        homeView = (HomeMainView) homeRaw;

        View modulesRaw = rootView.findViewById(R.id.modules_view);
        Preconditions.checkNotNullExpressionValue(modulesRaw,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesView = (ModulesView) modulesRaw;

        View gradientRaw = rootView.findViewById(R.id.gradient_view);
        Preconditions.checkNotNullExpressionValue(gradientRaw,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        gradientView = (GradientView) gradientRaw;

        new Handler();
        modulesView.setActivity(activity);

        homeView.setStateChanged(new StateChangeHandler());
        homeView.setCleanAction(new CleanActionHandler());
        homeView.setDetailAction(new DetailActionHandler());
    }

    /**
     * Takes the home view's state as a boxed Number. States 0 and 1 choose the scan background
     * color and every other state chooses the clean color; for example, state 2 resolves
     * session_clean_bg_color.
     */
    final class StateChangeHandler extends LambdaBase implements ColorCallback<Integer, Unit> {

        public StateChangeHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object stateObj) {
            int state = ((Number) stateObj).intValue();
            GradientView gv = gradientView;
            int colorRes;
            if (state == 0 || state == 1) {
                colorRes = R.color.session_scan_bg_color;
            } else {
                colorRes = R.color.session_clean_bg_color;
            }
            int colorValue = ContextCompat.getColor(gv.getContext(), colorRes);

            // A 160 ms linear animator runs from 0 to 1. On every frame it passes the gradient
            // view, the resolved color and the animator to GradientView.animateTopColor.
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(160);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(animator -> GradientView.animateTopColor(gv, colorValue, animator));
            anim.start();
            return Unit.INSTANCE;
        }
    }

    /**
     * Sets cleanedFlag to true and then routes. A recent clean opens the done page. Otherwise one
     * of two junk-clean screens opens, chosen by whether a scan is running.
     */
    final class CleanActionHandler extends LambdaBase implements ColorCallback<Integer, Unit> {

        public CleanActionHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object idObj) {
            ((Number) idObj).intValue();
            TaskExecutor.logInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});

            if (JunkCleanPrefs.INSTANCE == null) {
                throw null;
            }
            JunkCleanPrefs.cleanedFlag = true;

            Activity ctx = activity;
            Preconditions.checkNotNull(ctx,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            // After a recent clean, a DoneParam is filled from the toolbar title and the
            // has-cleaned string and then handed to the done page launcher.
            if (JunkCleanPrefs.INSTANCE.isCleanedRecently()) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String mainTitle = ctx.getString(R.string.junk_clean_main_toolbar_title);
                // The string returned by applyTitle becomes the input to applyDescription, so
                // these two calls must stay in this order.
                mainTitle =
                        HashUtil.applyTitle(
                                new byte[]{},
                                new byte[]{},
                                mainTitle,
                                param,
                                mainTitle,
                                ctx,
                                R.string.junk_clean_result_has_clean_junk);
                HashUtil.applyDescription(new byte[]{},
                        new byte[]{}, mainTitle, param, mainTitle);
                DonePageUtils.INSTANCE.launchPreActivity(ctx, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                boolean isScanning = JunkScanner.INSTANCE.isScanning();
                Intent intent;
                // A running scan leads to the auto-remove screen; an idle scanner leads to the
                // auto-clean screen.
                if (isScanning) {
                    intent = new Intent(ctx, JunkCleanAutoRemoveActivity.class);
                } else {
                    intent = new Intent(ctx, JunkCleanAutoCleanActivity.class);
                }
                intent.addFlags(603979776);
                ctx.startActivity(intent);
                // Passing 0 for both the enter and exit animations turns off the window
                // transition, so the new screen appears at once.
                ctx.overridePendingTransition(0, 0);
            }

            if (DonePageUtils.INSTANCE == null)
                throw null;

            return Unit.INSTANCE;
        }
    }

    /**
     * Unlike the clean handler, this one sets cleanedFlag to false. When nothing was cleaned
     * recently it always opens the auto-remove screen, whether or not a scan is running.
     */
    final class DetailActionHandler extends LambdaBase implements Callback<Unit> {

        public DetailActionHandler() {
            super(0);
        }

        @Override
        public Object invoke() {
            TaskExecutor.logInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (JunkCleanPrefs.INSTANCE == null) {
                throw null;
            }
            JunkCleanPrefs.cleanedFlag = false;

            Activity ctx = activity;
            Preconditions.checkNotNull(ctx,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            boolean isCleaned = JunkCleanPrefs.INSTANCE.isCleanedRecently();
            if (isCleaned) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String mainTitle = ctx.getString(R.string.junk_clean_main_toolbar_title);
                mainTitle =
                        HashUtil.applyTitle(
                                new byte[]{},
                                new byte[]{},
                                mainTitle,
                                param,
                                mainTitle,
                                ctx,
                                R.string.junk_clean_result_has_clean_junk);
                HashUtil.applyDescription(new byte[]{},
                        new byte[]{}, mainTitle, param, mainTitle);
                DonePageUtils.INSTANCE.launchPreActivity(ctx, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent = new Intent(ctx, JunkCleanAutoRemoveActivity.class);
                intent.addFlags(603979776);
                ctx.startActivity(intent);
                ctx.overridePendingTransition(0, 0);
            }

            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }

            return Unit.INSTANCE;
        }
    }
}
