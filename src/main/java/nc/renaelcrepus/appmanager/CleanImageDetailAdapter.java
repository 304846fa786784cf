/*
 * Represents one image file in a cleanup detail grid as a list item. Binding shows the file size
 * and, for some detail types, a Glide thumbnail. Tapping the cell opens the file in another app,
 * and tapping the checkbox area toggles selection. The selection flag lives on the item in
 * selectionState, so it is shared by every bind of this item and survives holder recycling. After
 * each toggle, listener is told that something changed. createViewHolder makes each cell a square
 * one third of the screen wide, so three cells fit across.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.util.List;

/**
 * WeChat image clean detail item adapter.
 */
public final class CleanImageDetailAdapter extends BaseItem implements Releasable {

  public final Context context;
  public final int detailType;
  public final AppJunkInfo junkInfo;

  /**
   * Starts at 1 and is flipped between 1 and 0 by the checkbox handler. It is pushed into the
   * ThreeStateView on each bind.
   */
  public int selectionState;
  /**
   * Optional; while null, selection changes are not reported.
   */
  public OnChangeListener listener;

  public CleanImageDetailAdapter(Context context, int detailType, AppJunkInfo junkInfo) {
    super();
    Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.context = context;
    this.detailType = detailType;
    this.junkInfo = junkInfo;
    this.selectionState = 1;
  }

  @Override
  public void bindViewHolder(@NonNull ItemAdapter adapter,
      @NonNull RecyclerView.ViewHolder holder,
      int position, @NonNull List payloads) {
    ImageDetailHolder imageHolder = (ImageDetailHolder) holder;
    Preconditions.checkNotNull(imageHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

    imageHolder.sizeLabel
        .setText(ByteSizeFormatter.INSTANCE.formatSize(junkInfo.fileSize, true));

    // Thumbnails load only for detail types 1, 3, 5, 6 and 7; any other type loads nothing into
    // the image view.
    switch (detailType) {
      case 1: // fall-through
      case 3: // fall-through
      case 5: // fall-through
      case 6: // fall-through
      case 7: {
        // centerCrop scales the image to fill the square cell and crops what overflows.
        RequestBuilder<Drawable> request = Glide.with(context).load(junkInfo.filePath).centerCrop();
        request.into(imageHolder.imageView);
        break;
      }
      default:
    }

    imageHolder.itemView.setOnClickListener(v -> {
      try {
        Intent shareIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        File file = new File(junkInfo.filePath);
        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? AppFileProvider.getUriForFile(file)
            : Uri.fromFile(file);
        // Finds the last match of the decoded separator in the path. The text after it is looked
        // up as a MIME type, and -1 (no match) leaves type null.
        int lastIndex = StringUtils.lastIndexOf(junkInfo.filePath,
            StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
        String type;
        if (lastIndex != -1) {
          type = junkInfo.filePath.substring(lastIndex + 1);
          Preconditions.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
          type = MimeTypeUtils.getMimeType(type);
        } else {
          type = null;
        }
        // A null or empty lookup result falls back by detail type: type 1 uses one default, types
        // 3 and 5 share another, and every other type uses the lookup for an empty string.
        if (TextUtils.isEmpty(type)) {
          switch (detailType) {
            case 1:
              type = MimeTypeUtils.getMimeType(
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
              break;
            case 3: // fall-through
            case 5:
              type = MimeTypeUtils.getMimeType(
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
              break;
            default:
              type = MimeTypeUtils.getMimeType("");
              break;
          }
        }
        shareIntent.setDataAndType(fileUri, type);
        // NEW_TASK is required when context is not an Activity.
        shareIntent
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content URI without holding storage permission itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(shareIntent);
      } catch (Exception e) {
        Toast.makeText(context,
            context.getString(R.string.wx_clean_detail_share_file_error), 1).show();
      }
    });

    // Set checked/unchecked state.
    imageHolder.threeStateView.setState(this.selectionState);

    // Handle state toggling when selecting item.
    imageHolder.checkboxContainer.setOnClickListener(v -> {
      // The current state is read from the view, not the field: any nonzero view state, including
      // a third state, becomes 0, and 0 becomes 1.
      this.selectionState = (imageHolder.threeStateView.getState() != 0) ? 0 : 1;
      imageHolder.threeStateView.setState(this.selectionState);
      if (this.listener != null) {
        Preconditions.checkNotNull(this.listener);
        this.listener.onChanged();
      }
    });

  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder createViewHolder(@NonNull View itemView,
      @NonNull ItemAdapter adapter) {
    Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Make images as square.
    int size = (int) (DisplayUtils.getScreenWidth() / 3.0f);
    itemView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    return new ImageDetailHolder(itemView, adapter);
  }

  @Override
  public boolean equals(Object o) {
    // Equality is identity, so two items for the same file stay distinct. hashCode stays
    // consistent with this because equal objects are the same object.
    return this == o;
  }

  @Override
  public int hashCode() {
    int result = context.hashCode();
    result = 31 * result + detailType;
    result = 31 * result + junkInfo.hashCode();
    return result;
  }

  @Override
  public void release() {
  }

  @Override
  public int getLayoutRes() {
    return R.layout.special_clean_image_detail_item;
  }

  /**
   * Looks up its four child views once. Each checkNotNull fails fast if the layout lacks that id.
   */
  public final class ImageDetailHolder extends BaseViewHolder {

    public final TextView sizeLabel;
    public final AppCompatImageView imageView;
    public final ThreeStateView threeStateView;
    public final ViewGroup checkboxContainer;

    public ImageDetailHolder(View itemView, ItemAdapter<?> adapter) {
      super(itemView, adapter, false);
      Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View imageViewView = itemView.findViewById(R.id.image_view);
      Preconditions.checkNotNull(imageViewView,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      imageView = (AppCompatImageView) imageViewView;
      View sizeLabelView = itemView.findViewById(R.id.size_label);
      Preconditions.checkNotNull(sizeLabelView,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      sizeLabel = (TextView) sizeLabelView;
      View threeStateView = itemView.findViewById(R.id.three_state_view);
      Preconditions.checkNotNull(threeStateView,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.threeStateView = (ThreeStateView) threeStateView;
      View checkboxContainerView = itemView.findViewById(R.id.checkbox_container);
      Preconditions.checkNotNull(checkboxContainerView,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      checkboxContainer = (ViewGroup) checkboxContainerView;
    }

  }

}
