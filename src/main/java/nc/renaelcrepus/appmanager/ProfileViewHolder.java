/*
 * Binds the profile screen layout and fills it in. It shows the total cleaned size and the day
 * count since install, then wires six row groups to static handlers. The constructor does all the
 * binding and reading at once. Each handler gets the holder and uses only its host activity to
 * start a screen, show the update flow or open a share chooser. It then logs an info event.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.setting.SettingActivity;

import java.util.Arrays;

public final class ProfileViewHolder {
    public TextView cleanSizeText;
    public TextView dayCountText;
    public ViewGroup shareGroup;
    public ViewGroup feedbackGroup;
    public ViewGroup checkUpdateGroup;
    public ViewGroup recycleBinGroup;
    public ViewGroup settingGroup;
    public ViewGroup aboutGroup;
    /**
     * The activity used as the Context for every Intent and for the update helper.
     */
    public final BaseDialogActivity host;
    public final View iconView;

    public ProfileViewHolder(BaseDialogActivity hostActivity, View view) {
        Preconditions.checkNotNullParameter(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = hostActivity;
        // Every id looked up here must exist in the passed view; a missing one fails its not-null
        // check and the constructor throws.
        View iconFound = view.findViewById(R.id.icon_image_view);
        Preconditions.checkNotNullExpressionValue(iconFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.iconView = iconFound;
        View cleanSizeView = view.findViewById(R.id.profile_total_clean_size_text_view);
        Preconditions.checkNotNullExpressionValue(cleanSizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanSizeText = (TextView) cleanSizeView;
        View dayCountView = view.findViewById(R.id.profile_total_count_of_day_text_view);
        Preconditions.checkNotNullExpressionValue(dayCountView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dayCountText = (TextView) dayCountView;
        View shareView = view.findViewById(R.id.profile_share_group);
        Preconditions.checkNotNullExpressionValue(shareView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shareGroup = (ViewGroup) shareView;
        View feedbackView = view.findViewById(R.id.profile_feedback_group);
        Preconditions.checkNotNullExpressionValue(feedbackView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.feedbackGroup = (ViewGroup) feedbackView;
        View checkUpdateView = view.findViewById(R.id.profile_check_update_group);
        Preconditions.checkNotNullExpressionValue(checkUpdateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.checkUpdateGroup = (ViewGroup) checkUpdateView;
        View recycleBinView = view.findViewById(R.id.profile_recycle_bin_group);
        Preconditions.checkNotNullExpressionValue(recycleBinView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recycleBinGroup = (ViewGroup) recycleBinView;
        View settingView = view.findViewById(R.id.profile_setting_group);
        Preconditions.checkNotNullExpressionValue(settingView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.settingGroup = (ViewGroup) settingView;
        View aboutView = view.findViewById(R.id.profile_about_group);
        Preconditions.checkNotNullExpressionValue(aboutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.aboutGroup = (ViewGroup) aboutView;
        TextView textView = this.cleanSizeText;
        ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
        if (JunkCleanPrefs.INSTANCE == null) {
            throw null;
        }
        // The displayed size is the junk-clean total plus the special-clean total, each read from
        // its own preferences and defaulting to 0. For example, 300 MB plus 200 MB is formatted as
        // 500 MB.
        long junkCleanSize = Preferences.FACTORY.get(JunkCleanPrefs.PREFS_NAME).getLong(JunkCleanPrefs.TOTAL_CLEAN_SIZE_KEY, 0L);
        if (SpecialCleanLauncher.INSTANCE == null) {
            throw null;
        }
        textView.setText(byteSizeFormatter.formatSize(Preferences.FACTORY.get(SpecialCleanLauncher.PREFS_NAME).getLong(SpecialCleanLauncher.KEY_EIGHT, 0L) + junkCleanSize, true));
        long currentTimeMillis = System.currentTimeMillis();
        // Called before installTime is read, since the static field is read directly just after.
        AppLaunchTracker.ensureInitialized();
        Number installTime = AppLaunchTracker.installTime;
        Preconditions.checkNotNullExpressionValue(installTime, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Integer division by 86400000 ms (24 × 60 × 60 × 1000) rounds down to whole days. An
        // install 36 hours ago gives 1, shown as 2, because one is added below so the install day
        // counts as day one.
        long days = (currentTimeMillis - installTime.longValue()) / 86400000;
        TextView dayCountTextView = this.dayCountText;
        Object[] formatArgs = {Long.valueOf(days + 1)};
        // The day string resource is a format pattern filled with that single count.
        String day = String.format(CommonUtilsKt.loadStringResource(R.string.day), Arrays.copyOf(formatArgs, formatArgs.length));
        Preconditions.checkNotNullExpressionValue(day, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dayCountTextView.setText(day);
        // The handlers are static and take the holder, so each listener passes this along with the
        // clicked view.
        this.shareGroup.setOnClickListener(v -> share(this, v));
        this.feedbackGroup.setOnClickListener(v -> openFeedback(this, v));
        this.checkUpdateGroup.setOnClickListener(v -> checkUpdate(this, v));
        this.recycleBinGroup.setOnClickListener(v -> openRecycleBin(this, v));
        this.settingGroup.setOnClickListener(v -> openSettings(this, v));
        this.aboutGroup.setOnClickListener(v -> openAbout(this, v));
    }

    /**
     * Opens the recycle bin screen from the host, then logs.
     */
    public static final void openRecycleBin(ProfileViewHolder profileViewHolder, View view) {
        Preconditions.checkNotNullParameter(profileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        profileViewHolder.host.startActivity(new Intent(profileViewHolder.host, RecycleBinActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the feedback screen from the host, then logs.
     */
    public static final void openFeedback(ProfileViewHolder profileViewHolder, View view) {
        Preconditions.checkNotNullParameter(profileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(profileViewHolder.host, FeedbackActivity.class);
        profileViewHolder.host.startActivity(intent);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Starts no activity itself; it hands the host to UpdateHelper to show download progress, then
     * logs.
     */
    public static final void checkUpdate(ProfileViewHolder profileViewHolder, View view) {
        Preconditions.checkNotNullParameter(profileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UpdateHelper.INSTANCE.showDownloadProgress(profileViewHolder.host);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a share intent with decoded action, type and extra keys. The text is share_text
     * formatted with the app name and a value read from RemoteConfig.
     */
    public static final void share(ProfileViewHolder profileViewHolder, View view) {
        Preconditions.checkNotNullParameter(profileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = profileViewHolder.host;
        String string = activity.getString(R.string.share_text, activity.getString(R.string.app_name),
                RemoteConfig.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), string);
        // Wrapped in a chooser with an empty title, so the user picks the target app each time.
        profileViewHolder.host.startActivity(Intent.createChooser(intent, ""));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the settings screen from the host, then logs.
     */
    public static final void openSettings(ProfileViewHolder profileViewHolder, View view) {
        Preconditions.checkNotNullParameter(profileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        profileViewHolder.host.startActivity(new Intent(profileViewHolder.host, SettingActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the about screen from the host, then logs.
     */
    public static final void openAbout(ProfileViewHolder profileViewHolder, View view) {
        Preconditions.checkNotNullParameter(profileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        profileViewHolder.host.startActivity(new Intent(profileViewHolder.host, AboutWeActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
