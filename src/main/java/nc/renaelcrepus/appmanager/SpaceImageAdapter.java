/*
 * Binds one image file of a cleanup detail list to a grid cell: a Glide thumbnail loaded from the
 * file path, a size label and a tri-state check box. Tapping the cell hands the file to another
 * app through an intent and shows a toast on any failure. Tapping the check box flips the item's
 * displayCount between 0 and 1, redraws the box and notifies the listener set by bindItem.
 * createViewHolder builds square cells, and bindViewHolder fills only holders of type
 * ImageViewHolder.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.util.List;

public final class SpaceImageAdapter extends FileTypeItem {
    /**
     * Set through bindItem and may be null, so toggleSelection checks it before calling.
     */
    public OnChangeListener listener;

    @Override
    public void bindViewHolder(ItemAdapter itemList, RecyclerView.ViewHolder holder, int position, List payloads) {
        FileTypeItem.ViewHolder viewHolder = (FileTypeItem.ViewHolder) holder;
        // Holders of any other type are left untouched.
        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
            imageViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(this.fileTypeInfo.fileCount, true));
            Glide.with(this.context).load(this.fileTypeInfo.typeName).centerCrop().into(imageViewHolder.imageView);
            imageViewHolder.itemView.setOnClickListener(view -> shareFile(this, view));
            // displayCount holds the check state as 0 or 1, as written by toggleSelection and
            // setChecked.
            imageViewHolder.checkState.setState(this.displayCount);
            imageViewHolder.checkboxContainer.setOnClickListener(view -> toggleSelection(this, viewHolder, view));
        }
    }

    public static final void shareFile(SpaceImageAdapter imageAdapter, View view) {
        try {
            String mimeType;
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(imageAdapter.fileTypeInfo.typeName);
            Uri uri = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file);
            int index = StringUtils.indexOf(imageAdapter.fileTypeInfo.typeName,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            // When the search finds nothing, or the lookup yields an empty type, setDataAndType
            // falls back to a type looked up from a fixed decoded key.
            if (index != -1) {
                String substring = imageAdapter.fileTypeInfo.typeName.substring(index + 1);
                mimeType = NameLookup.lookupReplacement(substring);
            } else {
                mimeType = null;
            }
            intent.setDataAndType(uri, TextUtils.isEmpty(mimeType)
                    ? NameLookup.lookupReplacement(StringDecoder.decode(new byte[]{}, new byte[]{})) : mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageAdapter.context.startActivity(intent);
        } catch (Exception e) {
            Context context = imageAdapter.context;
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
        // Runs whether or not the share succeeded; type ids other than 1 and 2 log nothing.
        int typeId = imageAdapter.fileTypeInfo.typeId;
        if (typeId == 1) {
            Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (typeId == 2) {
            Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void toggleSelection(SpaceImageAdapter imageAdapter, FileTypeItem.ViewHolder viewHolder, View view) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // Decides from the state shown in the view, not from the field: a shown 0 becomes 1, and
        // any other shown value becomes 0.
        imageAdapter.displayCount = imageViewHolder.checkState.getState() == 0 ? 1 : 0;
        imageViewHolder.checkState.setState(imageAdapter.displayCount);
        // The listener runs after both the field and the view hold the new state, so it reads the
        // updated value.
        OnChangeListener onChangeListener = imageAdapter.listener;
        if (onChangeListener != null) {
            onChangeListener.onChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemList) {
        // Square cell sized to a third of the screen width
        int screenWidth = (int) (((float) DisplayUtils.getScreenWidth()) / 3.0f);
        // On a 1080-pixel-wide screen this gives 1080 / 3 = 360, so each cell is 360 by 360 and
        // three fit in a row.
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth));
        return new ImageViewHolder(view, itemList);
    }

    @Override
    public int hashCode() {
        int hashCode2 = this.context.hashCode() * 31;
        OnChangeListener onChangeListener = this.listener;
        // Combines context, listener (0 when null) and displayCount; because equals is identity,
        // equal objects always give equal hashes, though the hash changes each time the check
        // state flips.
        return ((hashCode2 + (onChangeListener == null ? 0 : onChangeListener.hashCode())) * 31) + this.displayCount;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public void bindItem(OnChangeListener onChangeListener) {
        this.listener = onChangeListener;
    }

    @Override
    public void setChecked(boolean state) {
        // true stores 0 and false stores 1.
        this.displayCount = !state ? 1 : 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_image_item;
    }

    public SpaceImageAdapter(Context context, FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
    }

    /**
     * Looks up its four views once at construction; each cast throws ClassCastException if the
     * layout holds a view of another type under that id.
     */
    public final class ImageViewHolder extends FileTypeItem.ViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView checkState;
        public final ViewGroup checkboxContainer;

        public ImageViewHolder(View view, ItemAdapter<?> itemList) {
            super(view, itemList);
            View findViewById = view.findViewById(R.id.image_view);
            this.imageView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.size_label);
            this.sizeLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.three_state_view);
            this.checkState = (ThreeStateView) findViewById3;
            View findViewById4 = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) findViewById4;
        }
    }
}
