/*
 * Fragment that shows the total storage the app has cleaned and how many days it has been
 * installed. onAttach keeps the host BaseDialogActivity, which both onCreateView and the inflation
 * callback require. onCreateView returns an empty full-size FrameLayout at once and asks
 * ViewInflater to inflate fragment_main_profile into it. The inflation callback adds the view,
 * pads the header below the status bar and builds headerHolder. onResume fills headerHolder's text
 * views from three stored cleaned-size counters and the install time, and skips the update while
 * headerHolder is still null.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.Arrays;

public final class ProfileFragment extends BaseFragment implements FragmentLifecycle {
    /**
     * Set in onAttach by casting the context, so attaching to a context that is not a
     * BaseDialogActivity throws ClassCastException.
     */
    public BaseDialogActivity host;
    /**
     * Null until the inflation callback runs; onResume checks for this, so a resume that comes
     * earlier simply skips the update.
     */
    public ProfileViewHolder headerHolder;

    /**
     * Inflation callback. It adds the inflated view to the container returned by onCreateView,
     * then pads the header by the status bar height so its content sits below the status bar.
     */
    public static final void onProfileViewInflated(FrameLayout container, ProfileFragment fragment, View view, int resId, ViewGroup parent) {
        Preconditions.checkNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        container.addView(view);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        RelativeLayout headerContainer = view.findViewById(R.id.header_container);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        headerContainer.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        BaseDialogActivity dialogActivity = fragment.host;
        if (dialogActivity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Needs host, so the fragment must still be attached when inflation completes.
        fragment.headerHolder = new ProfileViewHolder(dialogActivity, view);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        host = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // This plain container is returned right away at match-parent size (-1 is MATCH_PARENT);
        // the callback attaches the profile layout into it later.
        FrameLayout container2 = new FrameLayout(activity);
        container2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        Activity activity2 = host;
        if (activity2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Context context = activity2.getApplicationContext();
        ViewInflater controller = new ViewInflater(context);
        controller.inflate(R.layout.fragment_main_profile, container2,
                (view, resId, parent) -> onProfileViewInflated(container2, this, view, resId, parent));
        return container2;
    }

    @Override
    public void onResume() {
        super.onResume();
        ProfileViewHolder holder = headerHolder;
        if (holder != null) {
            TextView cleanTotalText = holder.cleanSizeText;
            ByteSizeFormatter formatter = ByteSizeFormatter.INSTANCE;
            JunkCleanPrefs junkCleanPrefs = JunkCleanPrefs.INSTANCE;
            if (junkCleanPrefs == null) {
                throw null;
            }
            // Three counters, each stored separately, are summed, and any counter never written
            // reads as 0. For example, 100 MB + 20 MB + 0 is shown as 120 MB.
            long totalCleanSize = Preferences.factory.get(JunkCleanPrefs.PREFS_NAME).getLong(JunkCleanPrefs.TOTAL_CLEAN_SIZE_KEY, 0);
            SpecialCleanLauncher specialLauncher = SpecialCleanLauncher.INSTANCE;
            if (specialLauncher == null) {
                throw null;
            }
            long specialCleanSize = Preferences.factory.get(SpecialCleanLauncher.PREFS_NAME).getLong(SpecialCleanLauncher.CLEANED_SIZE_KEY, 0);
            Keys keys = Keys.INSTANCE;
            if (keys == null) {
                throw null;
            }
            long residualCleanSize = Preferences.factory.get(Keys.KEY_PRIMARY).getLong(Keys.KEY_TERTIARY, 0);
            long totalCleaned = totalCleanSize + specialCleanSize + residualCleanSize;
            cleanTotalText.setText(formatter.formatSize(totalCleaned, true));

            long currentTime = System.currentTimeMillis();
            // Initialization is requested before installTime is read; the null check below fails
            // the call if the value is still unset.
            AppLaunchTracker.ensureInitialized();
            Number installTime = AppLaunchTracker.installTime;
            Preconditions.checkNotNull(installTime, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Whole days since install, rounded down, since 86400000 ms is one day; an elapsed
            // time of 1.5 days gives 1.
            long daysSinceInstall = (currentTime - installTime.longValue()) / 86400000;
            TextView dayCountText = holder.dayCountText;
            // Adding 1 counts the install day itself, so an install earlier today shows 1 and the
            // 1.5-day example shows 2.
            Object[] args = { daysSinceInstall + 1 };
            String dayString = String.format(CommonUtilsKt.loadStringResource(R.string.day), Arrays.copyOf(args, 1));
            Preconditions.checkNotNull(dayString, StringDecoder.decode(new byte[]{}, new byte[]{}));
            dayCountText.setText(dayString);
        }
    }

    @Override
    public void onSelected() {
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
