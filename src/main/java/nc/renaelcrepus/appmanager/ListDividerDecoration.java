/*
 * Draws a thin divider along the bottom of each RecyclerView child, from 16dp in from the child's
 * left edge to its right edge. Because the lines are drawn in onDraw, they sit under the item
 * views, and only children that are currently attached get one.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so the thin line is smoothed.
     */
    public final Paint paint = new Paint(1);


    public ListDividerDecoration() {
        this.paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{})));
        // The 0.7dp width is converted to pixels, so the line keeps the same physical thickness on
        // every screen density.
        this.paint.setStrokeWidth(DisplayUtils.dpToPx(0.7f));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Preconditions.checkParameterNotNull(c, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int childCount = parent.getChildCount();
        // Divider under each child, inset from the left edge
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            c.drawLine(((float) childAt.getLeft()) + DisplayUtils.dpToPx(16), (float) childAt.getBottom(), (float) childAt.getRight(), (float) childAt.getBottom(),
                    this.paint);
        }
    }
}
