/*
 * An abstract list item that pairs a Context with a FileTypeInfo. Subclasses supply the binding,
 * which takes a change listener, and the checked state, and the nested ViewHolder shows the item
 * in a list.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;

import com.oh.clean.data.FileTypeInfo;

public abstract class FileTypeItem extends BaseItem<FileTypeItem.ViewHolder> {

    public final Context context;

    public final FileTypeInfo fileTypeInfo;

    /**
     * Set to 1 in the constructor; nothing in this class changes it afterwards.
     */
    public int displayCount;

    public abstract void bindItem(OnChangeListener selectionListener);

    public abstract void setChecked(boolean checked);

    public FileTypeItem(Context context, FileTypeInfo fileTypeInfo) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.fileTypeInfo = fileTypeInfo;
        this.displayCount = 1;
    }

    public static class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            // The third argument passes false to BaseViewHolder, and the view itself must not be
            // null.
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
