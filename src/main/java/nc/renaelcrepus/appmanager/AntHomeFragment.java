/*
 * Home screen fragment that builds the clean view through a HomeCleanPresenter and runs its center
 * view's breathing animation only while the fragment is started. It also shows an alert when any
 * permission in a fixed list is still denied. onAttach stores the host activity, which
 * onCreateView and onStart both need. onCreateView creates the presenter and finds the alert and
 * tip views, and onStart later shows or hides them. A boolean preference records that the alert
 * was tapped, after which the text tip stays hidden even while the alert itself may still show.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.permission.PermissionRequestActivity;

import java.util.ArrayList;

public final class AntHomeFragment extends BaseFragment implements FragmentLifecycle {

    /**
     * Preference key for the flag that the alert tap sets; onStart reads it to keep the tip hidden
     * once it is set.
     */
    public static final String PREF_KEY_TIP_SHOWN;
    public final Preferences prefs = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Permissions checked on every onStart, and any DENIED one makes the alert visible. The list
     * is mutable, and onStart may drop SYSTEM_ALERT_WINDOW from it for the rest of this fragment's
     * life.
     */
    public final ArrayList<PermissionManager.PermissionType> permissionTypes = CommonUtilsKt.newArrayListVarargs(new PermissionManager.PermissionType[]{PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY, PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW, PermissionManager.PermissionType.USAGE_ACCESS, PermissionManager.PermissionType.NOTIFICATION_LISTENER, PermissionManager.PermissionType.POST_NOTIFICATION});
    /**
     * Set in onAttach; onCreateView and onStart throw if it is still null.
     */
    public Activity activity;

    /**
     * Created in onCreateView. onResume, onPause, onStart and onStop all throw when it is null, so
     * they depend on onCreateView having run first.
     */
    public HomeCleanPresenter presenter;

    /**
     * Tip and alert views may be null if the layout lacks those ids, so every use of them is
     * null-checked.
     */
    public View permissionTipView;

    public View lottieAlert;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PREF_KEY_TIP_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onSelected() {
        refreshTip();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter's modules view to refresh on each resume.
        HomeCleanPresenter homeCleanPresenter = presenter;
        if (homeCleanPresenter != null) {
            homeCleanPresenter.modulesView.refreshModules();
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause does nothing beyond checking that the presenter exists.
        if (presenter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        HomeCleanPresenter homeCleanPresenter = presenter;
        if (homeCleanPresenter != null) {
            // Walks presenter, home view, clean view and center view, and a null at any step
            // throws. Only when all of them exist does the state refresh and the breathing
            // animation start, and onStop cancels that animation.
            AntCleanHomeView cleanHomeView2 = homeCleanPresenter.homeView.cleanView;
            if (cleanHomeView2 != null) {
                cleanHomeView2.refreshState();
                CenterView centerView = cleanHomeView2.centerView;
                if (centerView != null) {
                    centerView.startBreathing();
                    // For a matching brand whose ROM name contains a fixed marker,
                    // SYSTEM_ALERT_WINDOW is removed from the field list, so this check and every
                    // later one skip it. Removing it again later changes nothing.
                    if (RomInfo.INSTANCE.isBrandTwo()) {
                        String romName = RomInfo.romName;
                        if (romName != null && StringUtils.contains(romName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                            this.permissionTypes.remove(PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW);
                        }
                    }
                    // Collect the permissions that still have to be granted
                    ArrayList<PermissionManager.PermissionType> deniedTypes = new ArrayList<>();
                    // Each type is checked against the host activity with the third argument left
                    // at its default. Only a DENIED result counts toward raising the alert.
                    for (PermissionManager.PermissionType type : this.permissionTypes) {
                        Activity activity2 = this.activity;
                        if (activity2 == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        if (PermissionManager.check$default(PermissionManager.INSTANCE, activity2, type, null, 4) == PermissionManager.PermissionResult.DENIED) {
                            deniedTypes.add(type);
                        }
                    }
                    // Everything is granted, so both the alert and the tip are hidden. Example: if
                    // only USAGE_ACCESS is denied, deniedTypes holds one entry and the branch
                    // below runs instead.
                    if (deniedTypes.isEmpty()) {
                        View view = this.lottieAlert;
                        if (view != null) {
                            view.setVisibility(8);
                        }
                        View view2 = this.permissionTipView;
                        if (view2 != null) {
                            view2.setVisibility(8);
                            return;
                        }
                        return;
                    }
                    // At least one permission is denied, so the alert is shown (0 is View.VISIBLE,
                    // 8 is View.GONE).
                    View view3 = this.lottieAlert;
                    if (view3 != null) {
                        view3.setVisibility(0);
                    }
                    // Once the alert has been tapped the tip stays hidden, while the alert stays
                    // visible as long as anything is denied.
                    if (prefs.getBoolean(PREF_KEY_TIP_SHOWN, false)) {
                        View view4 = this.permissionTipView;
                        if (view4 != null) {
                            view4.setVisibility(8);
                            return;
                        }
                        return;
                    }
                    View view5 = this.permissionTipView;
                    if (view5 != null) {
                        view5.setVisibility(0);
                        return;
                    }
                    return;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onStop() {
        ValueAnimator valueAnimator;
        super.onStop();
        HomeCleanPresenter homeCleanPresenter = presenter;
        if (homeCleanPresenter != null) {
            AntCleanHomeView cleanHomeView2 = homeCleanPresenter.homeView.cleanView;
            if (cleanHomeView2 != null) {
                CenterView centerView = cleanHomeView2.centerView;
                if (centerView != null) {
                    // The animator must exist, and it is cancelled only when it is running. This
                    // pairs with startBreathing in onStart so the animation stops while the
                    // fragment is stopped.
                    ValueAnimator valueAnimator2 = centerView.breathAnimator;
                    if (valueAnimator2 != null) {
                        if (valueAnimator2.isRunning()) {
                            valueAnimator = centerView.breathAnimator;
                            if (valueAnimator == null) {
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            valueAnimator.cancel();
                        }
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_main_home_ant, container, false);
        // Top padding equal to the status bar height keeps the header below the status bar.
        view.findViewById(R.id.header_container).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        Activity activity2 = this.activity;
        // Needs the activity from onAttach; Android attaches a fragment before it creates the
        // fragment's view.
        if (activity2 != null) {
            Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.presenter = new HomeCleanPresenter(activity2, view);
            this.permissionTipView = view.findViewById(R.id.tvPermissionTip);
            this.lottieAlert = view.findViewById(R.id.lottieAlert);
            View view2 = this.lottieAlert;
            if (view2 != null) {
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view3) {
                        AntHomeFragment.onLottieAlertClicked(AntHomeFragment.this, view3);
                    }
                });
            }
            refreshTip();
            return view;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Hides the tip and stores the flag so onStart never shows the tip again. It then opens
     * PermissionRequestActivity and logs the tap. The alert stays until an onStart finds nothing
     * denied.
     */
    public static final void onLottieAlertClicked(AntHomeFragment antHomeFragment, View view) {
        Preconditions.checkNotNullParameter(antHomeFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view2 = antHomeFragment.permissionTipView;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        antHomeFragment.prefs.putBoolean(PREF_KEY_TIP_SHOWN, true);
        antHomeFragment.startActivity(new Intent(antHomeFragment.getContext(), PermissionRequestActivity.class));
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // A host context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
    }

    /**
     * Only logs an analytics event; it does not rerun the permission check done in onStart.
     */
    public final void refreshTip() {
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
