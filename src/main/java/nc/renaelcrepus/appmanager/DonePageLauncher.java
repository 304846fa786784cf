/*
 * Static helpers for leaving a screen. showDonePage opens the done page with the antivirus title
 * and the safe-result description, then finishes the caller. openLink starts an intent whose
 * action and URI prefix come from StringDecoder, with link added to the prefix. Because openLink
 * goes through the host's startActivity, the referrer extra is copied onto that intent.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

public final class DonePageLauncher {

    public static final void showDonePage(Activity activity) {
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.setTitle(CommonUtilsKt.loadStringResource(R.string.antivirus_title));
        param.setDescription(CommonUtilsKt.loadStringResource(R.string.antivirus_done_safe));
        DonePageUtils.INSTANCE.launchPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Finishing after the launch keeps the calling activity out of the back stack behind the
        // done page.
        activity.finish();
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final boolean openLink(BaseDialogActivity activity, String link) {
        boolean result;
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The URI is the decoded prefix combined with link by Preconditions.stringPlus, so a
            // null or empty link still produces a URI.
            intent.setData(Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), link)));
            activity.startActivity(intent);
            result = true;
        } catch (Exception e) {
            // Any failure, for example no activity able to handle the intent, gives false instead
            // of propagating.
            result = false;
        }

        return result;
    }

}
