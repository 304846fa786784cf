/*
 * Shows one file found by a clean scan as a row with a name, size, icon and check, and opens the
 * file in another app on row click. For fileType 2 the name is the last-modified date and the icon
 * is an audio drawable. For other types the name is the file name, and the icon is chosen from the
 * path, replaced for some path endings by the icon read from the file as a package archive. That
 * read runs on ExecutorHolder.EXECUTOR and posts its result to the main thread, and release makes
 * any pending icon work do nothing.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class SpecialFileItem extends BaseItem implements Releasable {

    public final Context context;
    public final int fileType;
    public final AppJunkInfo junkInfo;
    public final int defaultIconRes;
    public Drawable appIcon;
    public String displayName;
    public OnChangeListener callback;
    /**
     * Set by release and checked by loadAppIcon and applyIcon, both of which may run after the row
     * is gone.
     */
    public boolean released;
    /**
     * Starts at 1. onCheckClick flips it between 0 and 1, and bind copies it to the
     * ThreeStateView.
     */
    public int checkState;

    public SpecialFileItem(Context context, int fileType, AppJunkInfo junkInfo) {
        super();
        this.context = context;
        this.fileType = fileType;
        this.junkInfo = junkInfo;
        // The default icon comes from the text after the last occurrence of a decoded delimiter in
        // the path, mapped by FileIconMapper.
        this.defaultIconRes = FileIconMapper.getIconResource(StringUtils.substringAfterLast(junkInfo.filePath, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 2));
        this.checkState = 1;
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return (this.context.hashCode() * 31) + this.fileType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_file_detail_item;
    }

    @Override
    public void release() {
        this.released = true;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new SpecialFileViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position,
            List payloads) {
        SpecialFileViewHolder vh = (SpecialFileViewHolder) holder;
        // The name is computed on the first bind and then kept, so later binds skip the date
        // formatting or the File lookup.
        if (this.fileType == 2) {
            if (TextUtils.isEmpty(this.displayName)) {
                this.displayName = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.junkInfo.lastModified));
            }
        } else if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = new File(this.junkInfo.filePath).getName();
        }

        // Icon order is an already loaded appIcon, then the audio drawable for fileType 2, then
        // the default icon plus a background load when the path ends with either decoded suffix.
        // While appIcon stays null, every bind of such a path starts another load.
        Drawable drawable = this.appIcon;
        if (drawable != null) {
            vh.iconView.setImageDrawable(drawable);
        } else if (this.fileType == 2) {
            vh.iconView.setImageResource(R.drawable.svg_file_icon_audio);
        } else {
            vh.iconView.setImageResource(this.defaultIconRes);
            String filePath = this.junkInfo.filePath;
            String PATH_COMPLEX = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (StringUtils.endsWith(filePath, PATH_COMPLEX, false, 2) ||
                    StringUtils.endsWith(this.junkInfo.filePath, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                ExecutorHolder.EXECUTOR.execute(() -> loadAppIcon(this, vh));
            }
        }

        vh.titleView.setText(this.displayName);
        vh.subtitleView.setText(ByteSizeFormatter.INSTANCE.formatSize(this.junkInfo.fileSize, true));
        vh.threeStateView.setState(this.checkState);
        vh.checkboxContainer.setOnClickListener(v -> onCheckClick(this, vh, v));
        vh.itemView.setOnClickListener(v -> shareFile(this, v));
    }

    public static final void loadAppIcon(SpecialFileItem self, SpecialFileViewHolder vh) {
        if (self.released) {
            return;
        }
        try {
            PackageManager pm = self.context.getPackageManager();
            // Parses the file as a package archive. A null result means it could not be read as
            // one, and appIcon stays null.
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(self.junkInfo.filePath, 1);
            if (pkgInfo != null) {
                self.appIcon = pkgInfo.applicationInfo.loadIcon(pm);
            }

            // Views may only be touched on the main thread, so the icon is applied through a
            // Handler on the main Looper.
            new Handler(Looper.getMainLooper()).post(() -> applyIcon(self, vh));
        } catch (Exception e) {
            // The default icon stays when the archive can't be read.
        }
    }

    public static final void applyIcon(SpecialFileItem self, SpecialFileViewHolder vh) {
        // Checked again because release can happen between the post and this run.
        if (self.released) {
            return;
        }
        vh.iconView.setImageDrawable(self.appIcon);
    }

    public static final void onCheckClick(SpecialFileItem self, SpecialFileViewHolder vh, View v) {
        // The new state comes from the view, not from checkState: 0 becomes 1, and any other
        // state, such as 1 or 2, becomes 0.
        int newState = vh.threeStateView.getState() == 0 ? 1 : 0;
        self.checkState = newState;
        vh.threeStateView.setState(newState);
        if (self.callback != null) {
            OnChangeListener listener = self.callback;
            listener.onChanged();
        }
    }

    public static final void shareFile(SpecialFileItem self, View v) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(self.junkInfo.filePath);
            // From API 24 on, a content URI from AppFileProvider is used; older versions get a
            // plain file URI.
            Uri uri = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file);
            String mimeType = null;
            // The MIME type is looked up by the text after the last decoded delimiter. With no
            // delimiter the lookup is skipped and the fallback below is used.
            int lastDotIndex = StringUtils.lastIndexOf(self.junkInfo.filePath, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            if (lastDotIndex != -1) {
                String ext = self.junkInfo.filePath.substring(lastDotIndex + 1);
                mimeType = NameLookup.lookupReplacement(ext);
            }
            if (TextUtils.isEmpty(mimeType)) {
                // The fallback key is a decoded string for fileType 2 and the empty string for
                // other types.
                String fallback = self.fileType == 2 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
                mimeType = NameLookup.lookupReplacement(fallback);
            }
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(872415232);
            intent.addFlags(1);
            self.context.startActivity(intent);
        } catch (Exception e) {
            Context context = self.context;
            // Any failure while building the intent or starting the activity, including no app
            // able to handle it, ends in this toast.
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), 1).show();
        }
    }

    public final class SpecialFileViewHolder extends BaseViewHolder {

        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public ThreeStateView threeStateView;
        public ViewGroup checkboxContainer;

        public SpecialFileViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            View v1 = itemView.findViewById(R.id.icon_image_view);
            this.iconView = (AppCompatImageView) v1;
            View v2 = itemView.findViewById(R.id.title_label);
            this.titleView = (TextView) v2;
            View v3 = itemView.findViewById(R.id.subtitle_label);
            this.subtitleView = (TextView) v3;
            View v4 = itemView.findViewById(R.id.three_state_view);
            this.threeStateView = (ThreeStateView) v4;
            View v5 = itemView.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) v5;
        }
    }
}
