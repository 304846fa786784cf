/*
 * Holds device helpers as a singleton. The static block lowercases the build manufacturer once
 * into a shared field. canResolve reports whether any activity answers an intent.
 * buildAppDetailsIntent builds an intent whose data URI carries this app's own package name, and
 * that intent can be passed to canResolve before it is started.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public final class DeviceUtils {

    @SuppressLint({"DefaultLocale"})
    public static final String manufacturerLower;

    public final boolean canResolve(Context context, Intent intent) {
        // A count above zero means at least one activity matches the intent under
        // MATCH_DEFAULT_ONLY.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public final Intent buildAppDetailsIntent(Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Uri.fromParts with a null fragment yields scheme:packageName, using this app's package
        // name as the scheme-specific part.
        intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        return intent;
    }

    public static final DeviceUtils INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new DeviceUtils();
        String manufacturer = Build.MANUFACTURER;
        Preconditions.checkNotNull(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // toLowerCase without a locale uses the default locale, which the DefaultLocale lint
        // suppression on the field allows.
        String lowerCase = manufacturer.toLowerCase();
        Preconditions.checkNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        manufacturerLower = lowerCase;
    }
}
