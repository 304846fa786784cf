/*
 * Looks up one list row's child views once, when the holder is built, and keeps them in public
 * fields so the adapter can fill the icon, title, subtitle, action button and check mark directly.
 * The row and its adapter go up to BaseViewHolder with false as the third argument.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

public final class AppItemViewHolder extends BaseViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button processButton;
    public final AppCompatImageView checkMarkView;

    /**
     * Each lookup is cast to its widget type, so a layout whose id points at a different widget
     * kind fails here with a ClassCastException. An id missing from the layout leaves that field
     * null.
     */
    public AppItemViewHolder(View itemView, ItemAdapter<?> adapter) {
        super(itemView, adapter, false);
        View child = itemView.findViewById(R.id.icon_image_view);
        this.iconView = (ImageView)child;
        child = itemView.findViewById(R.id.title);
        this.titleView = (TextView)child;
        child = itemView.findViewById(R.id.subtitle);
        this.subtitleView = (TextView)child;
        child = itemView.findViewById(R.id.process_button);
        this.processButton = (Button)child;
        child = itemView.findViewById(R.id.check_mark_image_view);
        this.checkMarkView = (AppCompatImageView)child;
    }
}
