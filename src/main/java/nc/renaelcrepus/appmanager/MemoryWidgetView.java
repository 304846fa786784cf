/*
 * Composite view that inflates a layout holding a memory circle and a title label, and offers two
 * setters that update both children together. The constructor attaches the layout to this view and
 * caches both children. Each setter throws through throwUninitialized if a cached child is null,
 * and otherwise drives the circle and the label in step.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.appwidget.view.MemCircleView;

public final class MemoryWidgetView extends ConstraintLayout {
    public MemCircleView circleView;
    public TextView titleLabel;

    public MemoryWidgetView(Context context) {
        super(context);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With attachToRoot set to true, this ConstraintLayout becomes the parent and inflate
        // returns this view itself. The lookups below therefore search its new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.app_widget_home_view_proxy, this, true);
        View findViewById = inflate.findViewById(R.id.title_label);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.circle_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast throws ClassCastException if the view with this id in the layout is not a
        // MemCircleView.
        this.circleView = (MemCircleView) findViewById2;
    }

    /**
     * The same value goes to View.setAlpha on both children, so the usual 0 to 1 range applies;
     * for example, 0.5f dims both by half.
     */
    public final void setCircleAlpha(float alpha) {
        MemCircleView memCircleView = this.circleView;
        if (memCircleView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        memCircleView.setAlpha(alpha);
        TextView textView = this.titleLabel;
        if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setAlpha(alpha);
    }

    /**
     * The percent goes unchanged to the circle and is formatted into R.string.percent_value for
     * the label. The circle is updated before the label is checked, so a null label throws after
     * the circle has already changed.
     */
    public final void setPercent(int percent) {
        MemCircleView memCircleView = this.circleView;
        if (memCircleView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        memCircleView.setPercent(percent);
        TextView textView = this.titleLabel;
        if (textView != null) {
            textView.setText(getContext().getString(R.string.percent_value, Integer.valueOf(percent)));
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
