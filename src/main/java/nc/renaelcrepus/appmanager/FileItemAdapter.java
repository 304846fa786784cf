/*
 * Represents one file in a cleaning detail list. It derives a display name and an icon from the
 * file path in its FileTypeInfo and binds them, with the formatted size, into a FileHolder. It
 * keeps its own check state in displayCount. Tapping the row calls openFile, which builds a view
 * intent with a URI and a type looked up from the tail of the path, then logs an event for certain
 * type ids. Tapping the checkbox calls toggleChecked, which flips displayCount and the view and
 * then notifies the listener stored by bindItem.
 */
package nc.renaelcrepus.appmanager;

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

/**
 * 文件项，用于展示文件信息，点击时打开文件
 */
public final class FileItemAdapter extends FileTypeItem {
    /**
     * Last path component of the file, e.g. "b.jpg" for "/sdcard/a/b.jpg", shown as the row title.
     */
    public final String periodEnd;
    public OnChangeListener listener;
    /**
     * Drawable resource chosen once from the tail of the path, so binding does not repeat the
     * lookup.
     */
    public final int iconRes;

    public FileItemAdapter(Context context, FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.periodEnd = new File(fileTypeInfo.typeName).getName();
        this.iconRes = FileIconMapper.getIconResource(StringUtils.substringAfterLast(fileTypeInfo.typeName, StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null, 2));
    }

    public static final void openFile(FileItemAdapter fileItemAdapter, View view) {
        Preconditions.checkNotNull(fileItemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(fileItemAdapter.fileTypeInfo.typeName);
            // From API 24 on, the content URI from AppFileProvider is used instead of a raw file
            // URI, because file URIs handed to other apps are refused there.
            Uri uriForFile = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file);
            String type = null;
            // Looks for a separator in the path; when one is found, the text after it is looked up
            // to get the type passed to setDataAndType.
            int index = StringUtils.indexOf(fileItemAdapter.fileTypeInfo.typeName, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            if (index != -1) {
                String substring = fileItemAdapter.fileTypeInfo.typeName.substring(index + 1);
                Preconditions.checkNotNullExpressionValue(substring, StringDecoder.decode(new byte[]{}, new byte[]{}));
                type = NameLookup.lookupReplacement(substring);
            }
            // An empty or missing result from the path lookup falls back to the type looked up for
            // a fixed key.
            if (TextUtils.isEmpty(type)) {
                type = NameLookup.lookupReplacement(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            intent.setDataAndType(uriForFile, type);
            intent.addFlags(872415232);
            intent.addFlags(1);
            fileItemAdapter.context.startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(fileItemAdapter.context, fileItemAdapter.context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
        String logMessage;
        // Runs after the try whether or not the file opened. Only type ids 3, 4 and 6 log a
        // message; every other id returns without logging.
        switch (fileItemAdapter.fileTypeInfo.typeId) {
            case 3:
                logMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                logMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 6:
                logMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                return;
        }
        TaskExecutor.logInfo(logMessage);
    }

    public static final void toggleChecked(FileItemAdapter fileItemAdapter, FileTypeItem.ViewHolder viewHolder, View view) {
        Preconditions.checkNotNull(fileItemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FileHolder fileHolder = (FileHolder) viewHolder;
        // Checked is 0 and unchecked is 1 (see setChecked). A state of 0 becomes 1, while 1 or the
        // partial state 2 both become 0, which is checked.
        int state = fileHolder.stateView.getState() == 0 ? 1 : 0;
        // The state is stored on the item as well as on the view, so rebinding a recycled holder
        // shows the same state.
        fileItemAdapter.displayCount = state;
        fileHolder.stateView.setState(state);
        OnChangeListener selectionListener = fileItemAdapter.listener;
        if (selectionListener != null) {
            Preconditions.checkNotNull(selectionListener);
            selectionListener.onChanged();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Uses the same encoding as toggleChecked: true maps to 0 and false maps to 1.
        this.displayCount = checked ? 0 : 1;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder baseViewHolder, int i, List list) {
        final FileTypeItem.ViewHolder viewHolder = (FileTypeItem.ViewHolder) baseViewHolder;
        // Holders of any other type are left untouched.
        if (viewHolder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) baseViewHolder;
            fileHolder.iconView.setImageResource(this.iconRes);
            fileHolder.titleLabel.setText(this.periodEnd);
            // The fileCount field is formatted as a byte size for the subtitle.
            fileHolder.subtitleLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(this.fileTypeInfo.fileCount, true));
            fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FileItemAdapter.openFile(FileItemAdapter.this, view);
                }
            });
            // Restores this item's own state, because the holder may have shown another item
            // before.
            fileHolder.stateView.setState(this.displayCount);
            fileHolder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FileItemAdapter.toggleChecked(FileItemAdapter.this, viewHolder, view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new FileHolder(view, itemAdapter);
    }

    /**
     * Declared as an inner class rather than a static one, so each holder keeps a reference to the
     * item that created it.
     */
    public final class FileHolder extends FileTypeItem.ViewHolder {
        public ThreeStateView stateView;
        public ViewGroup checkboxContainer;
        public AppCompatImageView iconView;
        public TextView subtitleLabel;
        public TextView titleLabel;

        public FileHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) findViewById4;
            View findViewById5 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById5;
        }
    }

    @Override
    public void bindItem(OnChangeListener selectionListener) {
        this.listener = selectionListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_file_item;
    }

    /**
     * Mixes listener, name and icon with factor 31, while equals stays identity, so two items for
     * the same file still compare unequal.
     */
    public int hashCode() {
        OnChangeListener selectionListener = this.listener;
        int hashCode = (selectionListener == null ? 0 : selectionListener.hashCode()) * 31;
        String name = this.periodEnd;
        return (hashCode + (name != null ? name.hashCode() : 0)) * 31 + this.iconRes;
    }

    public boolean equals(Object obj) {
        return this == obj;
    }
}
