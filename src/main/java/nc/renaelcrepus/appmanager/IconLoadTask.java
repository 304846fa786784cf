/*
 * Loads a preview icon for a special-clean list item and hands it to the item's handler for
 * binding. It takes the first entry of the item's app list and asks PackageManager for that
 * package's icon. When that leaves the item's previewDrawable null, it picks a bundled drawable
 * instead. Nothing runs once the item is marked released or has no entries. The drawable is stored
 * on the item itself, and the posted binding call reads it from there.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.pm.PackageManager;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

public final class IconLoadTask extends Lambda implements Callback<Unit> {
    public final SpecialCleanExternalItem owner;
    public final SpecialCleanExternalItem.ItemViewHolder holder;

    public IconLoadTask(SpecialCleanExternalItem owner, SpecialCleanExternalItem.ItemViewHolder holder) {
        super(0);
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        SpecialCleanExternalItem item = this.owner;
        SpecialCleanExternalItem.ItemViewHolder itemHolder = this.holder;
        if (!item.released && !item.items.isEmpty()) {
            // appName is passed as a package name. Any failure, such as the package not being
            // installed, is printed and swallowed so the fallback below can still run.
            try {
                AppJunkInfo info = item.items.get(0);
                PackageManager packageManager = item.context.getPackageManager();
                item.previewDrawable = packageManager.getApplicationInfo(info.appName, PackageManager.GET_META_DATA).loadIcon(packageManager);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Fall back to a bundled icon when the installed app's icon is unavailable
            if (item.previewDrawable == null) {
                String appName = item.items.get(0).appName;
                int hashCode = appName.hashCode();
                Context context;
                int iconRes;
                // The hash comparison narrows the candidates and the equals check confirms the
                // exact name, so an unrelated name that shares one of the hashes still gets the
                // generic video drawable. Only three specific names get their own drawables.
                if (hashCode != -1652150487) {
                    if (hashCode != 313184810) {
                        if (hashCode == 1659293491 && appName.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            context = item.context;
                            iconRes = R.drawable.special_clean_icon_kuaishou;
                        } else {
                            context = item.context;
                            iconRes = R.drawable.svg_special_clean_video;
                        }
                    } else if (appName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        context = item.context;
                        iconRes = R.drawable.special_clean_icon_douyin;
                    } else {
                        context = item.context;
                        iconRes = R.drawable.svg_special_clean_video;
                    }
                } else if (appName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    context = item.context;
                    iconRes = R.drawable.special_clean_icon_douyin_huoshan;
                } else {
                    context = item.context;
                    iconRes = R.drawable.svg_special_clean_video;
                }
                item.previewDrawable = ContextCompat.getDrawable(context, iconRes);
            }

            // ContextCompat.getDrawable can return null, and in that case nothing is posted.
            if (item.previewDrawable != null) {
                // Binding is posted to the item's handler rather than done here, and it reads
                // previewDrawable from the item when it runs.
                item.handler.post(() -> SpecialCleanExternalItem.bindPreviewDrawable(item, itemHolder));
            }
        }

        return Unit.INSTANCE;
    }
}
