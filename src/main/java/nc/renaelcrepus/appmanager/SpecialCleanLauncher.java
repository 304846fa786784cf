package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

/**
 * Opens the special (chat-app) clean screen and names the preferences where its junk and cleaned sizes are kept.
 * Clean types of {@link SpecialCleanActivity}: 0 WeChat, 1 QQ, 2 short videos.
 */
public final class SpecialCleanLauncher {

    public static final SpecialCleanLauncher INSTANCE = new SpecialCleanLauncher();
    /** Same object under the name some callers use. */
    public static final SpecialCleanLauncher Companion = INSTANCE;

    /** The preferences file (all names are the same file). */
    public static final String PREFS_NAME = "special_clean";
    public static final String PREF_NAME = PREFS_NAME;
    public static final String preferenceName = PREFS_NAME;

    /** Junk found by the last scan, per app. */
    public static final String WX_JUNK_SIZE = "wx_junk_size";
    public static final String QQ_JUNK_SIZE = "qq_junk_size";
    public static final String SHORT_VIDEO_JUNK_SIZE = "short_video_junk_size";
    /** WeChat junk size shown on the WeChat clean card; 0 means no scan found any. */
    public static final String wxSizeKey = WX_JUNK_SIZE;
    public static final String KEY_LAST_CLEAN_TIME = WX_JUNK_SIZE;

    /** Size removed by the last clean, per app. */
    public static final String WX_CLEANED_SIZE = "wx_cleaned_size";
    public static final String QQ_CLEANED_SIZE = "qq_cleaned_size";
    public static final String SHORT_VIDEO_CLEANED_SIZE = "short_video_cleaned_size";
    /** Sum of everything special clean has removed (the other names are the same key). */
    public static final String TOTAL_CLEANED_SIZE = "total_cleaned_size";
    public static final String CLEANED_SIZE_KEY = TOTAL_CLEANED_SIZE;
    public static final String KEY_EIGHT = TOTAL_CLEANED_SIZE;

    private SpecialCleanLauncher() {
    }

    /** Opens the WeChat special clean screen. */
    public void startSpecialClean(Activity activity) {
        Intent intent = new Intent(activity, SpecialCleanActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SpecialCleanActivity.CLEAN_TYPE_EXTRA, 0);
        activity.startActivity(intent);
    }
}
