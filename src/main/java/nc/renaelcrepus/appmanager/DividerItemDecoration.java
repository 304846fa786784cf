/*
 * Decorates a RecyclerView list with thin lines under its visible rows, inset 16dp from each side.
 * One position can be singled out: getItemOffsets gives that item a 12dp top gap, and onDraw
 * leaves out the line just above it. A skipPosition of 0 turns off both effects.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    // position that gets a top gap and no divider drawn above it; 0 disables this
    public int skipPosition;

    public final Paint dividerPaint;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        Preconditions.checkNotNullParameter(outRect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        // Resets the rect first, because RecyclerView reuses it and every item other than the
        // skipped one must get no offset.
        outRect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        position = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
        // For example, with skipPosition 3 only the item at layout position 3 gets the 12dp top
        // gap.
        if (this.skipPosition != 0 && position == this.skipPosition)
            outRect.top = CommonUtilsKt.dpToPx(12);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stopping at count minus one means the last visible child never gets a line.
        int j = parent.getChildCount() - 1;
        int i = 0;
        while (i < j) {
            int n = i;
            i++;
            // n is an on-screen child index, not an adapter position. With 5 children and
            // skipPosition 3, lines go under children 0, 1 and 3, while child 2 is skipped and
            // child 4 is last. With skipPosition 0, n never equals -1, so every line is drawn.
            if (n != this.skipPosition - 1) {
                View currentView = parent.getChildAt(n);
                float left = currentView.getLeft();
                canvas.drawLine(left + DisplayUtils.dpToPx(16),
                        currentView.getBottom(),
                        currentView.getRight() - DisplayUtils.dpToPx(16),
                        currentView.getBottom(),
                        this.dividerPaint);
            }
        }
    }

    public DividerItemDecoration(int skipPosition) {
        this.skipPosition = skipPosition;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which keeps the 0.7dp line smooth.
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint.setStrokeWidth(DisplayUtils.dpToPx(0.7f));
        this.dividerPaint = paint;
    }

}
