/*
 * Describes an Intent to launch, read from a configuration map and turned into an Intent by
 * toIntent. The constructor copies each map entry with a default, and rewrites two string entries
 * so they point at this app's package when they carry a marker. toIntent then applies only the
 * fields that are set, so an absent className, category, dataUri or extraPair leaves that part of
 * the Intent out.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class DeepLinkParams {
    public String action;
    public boolean allowOtherPackages;
    public String category;
    public String className;
    public String dataUri;
    public String extraPair;
    public String packageName;
    /**
     * Stays -1 when the map has no usable type entry; toIntent does not read it.
     */
    public int type = -1;

    @Override
    public String toString() {
        // Lists type, action, className, packageName, dataUri and extraPair in that order, leaving
        // out category and allowOtherPackages.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.type);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.action);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.className);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.packageName);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.dataUri);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.extraPair);
        return HashUtil.appendDecoded(new byte[]{-124, 115}, new byte[]{-92, 14}, sb);
    }

    public DeepLinkParams(Map<String, ?> map) {
        // Each read falls back to the given default: -1 for type, null for the strings and false
        // for allowOtherPackages.
        this.type = CommonUtilsKt.getIntOrDefault(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.action = CommonUtilsKt.getStringOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.className = CommonUtilsKt.getStringOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = CommonUtilsKt.getStringOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.category = CommonUtilsKt.getStringOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.allowOtherPackages = CommonUtilsKt.getBooleanOrDefault(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String stringOrDefault = CommonUtilsKt.getStringOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty or absent entry leaves dataUri null. Otherwise, when the split yields at least
        // two pieces and the second equals the marker, the value becomes the first piece, then the
        // joining text, then this app's package name.
        if (!TextUtils.isEmpty(stringOrDefault)) {
            String[] split = stringOrDefault.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (split.length > 1 && TextUtils.equals(split[1], StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                stringOrDefault = split[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseApplication.appContext.getPackageName();
            }
            this.dataUri = stringOrDefault;
        }
        String stringOrDefault2 = CommonUtilsKt.getStringOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Applies the same rewrite as for dataUri, here to the extra key/value entry.
        if (!TextUtils.isEmpty(stringOrDefault2)) {
            String[] split2 = stringOrDefault2.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (split2.length > 1 && TextUtils.equals(split2[1], StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                stringOrDefault2 = split2[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseApplication.appContext.getPackageName();
            }
            this.extraPair = stringOrDefault2;
        }
    }

    public Intent toIntent() {
        Intent intent = new Intent(this.action);
        String str = this.className;
        if (str != null) {
            intent.setComponent(new ComponentName(this.packageName, str));
        }
        if (!TextUtils.isEmpty(this.category)) {
            intent.addCategory(this.category);
        }
        // When other packages are not allowed, the Intent is pinned to packageName so that no
        // other app can resolve it.
        if (!this.allowOtherPackages) {
            intent.setPackage(this.packageName);
        }
        String str2 = this.dataUri;
        if (str2 != null) {
            intent.setData(Uri.parse(str2));
        }
        // NEW_TASK lets the Intent be started from a non-activity context, and
        // EXCLUDE_FROM_RECENTS keeps the launched task out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        String str3 = this.extraPair;
        if (str3 != null && !str3.isEmpty()) {
            String extraKey = "";
            try {
                // The key is the text before the first separator. If the separator is missing,
                // indexOf returns -1, substring throws, and the key stays empty, so no extra is
                // added.
                extraKey = this.extraPair.substring(0, this.extraPair.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String extraValue = "";
            try {
                // The value starts one character after the first separator. With no separator it
                // is the whole string, but the empty key still blocks the extra.
                extraValue = this.extraPair.substring(this.extraPair.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) + 1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (!extraKey.isEmpty() && !extraValue.isEmpty()) {
                // Digit-only values go in as an int, for example "42" becomes 42. A digit string
                // too large for int makes parseInt throw, and then no extra is added. Any other
                // value goes in as a String.
                if (TextUtils.isDigitsOnly(extraValue)) {
                    try {
                        intent.putExtra(extraKey, Integer.parseInt(extraValue));
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    intent.putExtra(extraKey, extraValue);
                }
            }
        }
        return intent;
    }
}
