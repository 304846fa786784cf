/*
 * Draws one bottom-navigation tab. The tab has a title label stacked over a second copy of the
 * same text, and an icon slot that holds either a plain ImageView switched between two drawables
 * or a PathFillView. setIconResources or setTabIconView must run first to fill the slot; until
 * then the state methods skip the icon. setUserSelected sets a fixed selected or unselected look.
 * setFillAlpha takes a fraction from 0 to 1 and crossfades the two labels and the PathFillView
 * fill, for use during a tab transition.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

public final class NavTabView extends RelativeLayout {

    public final ViewGroup iconContainer;
    public final TextView titleView;
    public final TextView titleBackgroundView;

    public PathFillView tabIconView;
    public ImageView iconView;
    public int selectedIconResId;
    public int unselectedIconResId;

    // MainActivity passes (normal, selected): the second icon is the one shown while the tab is selected
    public final void setIconResources(int selectedIconResId, int unselectedIconResId) {
        this.selectedIconResId = selectedIconResId;
        this.unselectedIconResId = unselectedIconResId;
        // Clears the slot so that repeated calls replace the icon; tabIconView stays set, so later
        // state calls still reach it.
        this.iconContainer.removeAllViews();
        this.iconView = new ImageView(this.getContext());
        Preconditions.checkNotNull(this.iconView);
        // Starts by showing selectedIconResId, which is the same look that setUserSelected(false)
        // gives.
        this.iconView.setImageResource(selectedIconResId);
        this.iconContainer.addView((View) this.iconView);
    }

    public final void setTitle(String title) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleView.setText(title);
        this.titleBackgroundView.setText(title);
    }

    public NavTabView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // Bit 4 of mask swaps defStyleAttr for 0: mask 4 gives style 0, while mask 0 keeps the
        // passed style. attrs is not forwarded, because null goes to the superclass.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        LayoutInflater.from(context).inflate(R.layout.main_tab_layout, this, true);

        View findViewById = this.findViewById(R.id.title_label);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleView = (TextView) findViewById;

        View findViewById2 = this.findViewById(R.id.title_label_background);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleBackgroundView = (TextView) findViewById2;

        View findViewById3 = this.findViewById(R.id.icon_container_view);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.iconContainer = (ViewGroup) findViewById3;
    }

    public final void setTabIconView(PathFillView pathFillView) {
        Preconditions.checkNotNull(pathFillView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tabIconView = pathFillView;
        this.iconContainer.removeAllViews();
        this.iconContainer.addView((View)pathFillView);
    }

    public final void setUserSelected(boolean b) {
        if (b) {
            this.titleView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.primary_green));
            if (this.iconView != null) {
                this.iconView.setImageResource(this.unselectedIconResId);
            }
        } else {
            TextView titleView = this.titleView;
            titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (this.iconView != null) {
                this.iconView.setImageResource(this.selectedIconResId);
            }
        }
        // Resets any partial crossfade left by setFillAlpha: the front label is fully shown and
        // the background copy is hidden.
        this.titleView.setAlpha(1.0f);
        this.titleBackgroundView.setAlpha(0.0f);
        if (this.tabIconView != null) {
            this.tabIconView.setPositive(b);
        }
    }

    public final void setFillAlpha(float f) {
        // The comparisons are exact, so only the two ends of a transition swap the icon drawable;
        // values in between leave it as it is.
        if (f == 1.00f) {
            if (this.iconView != null) {
                this.iconView.setImageResource(this.unselectedIconResId);
            }
        } else if (f == 0.00f) {
            if (this.iconView != null) {
                this.iconView.setImageResource(this.selectedIconResId);
            }
        }
        this.titleView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.primary_green));
        this.titleView.setAlpha(f);
        // For example, f 0.25 gives the title alpha 0.25, the background copy alpha 0.75, and a
        // PathFillView fill of (int)(0.25*255) = 63.
        this.titleBackgroundView.setAlpha(1 - f);
        if (this.tabIconView != null) {
            this.tabIconView.setFillAlpha((int)(f * 255));
        }
    }
}
