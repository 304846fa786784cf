package nc.renaelcrepus.appmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing between the cards of a list: a gap under each card and above the first one. */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final float SPACING_DP = 8f;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = CommonUtilsKt.dpToPx(SPACING_DP);
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position == 0 ? spacing : 0, 0, spacing);
    }
}
