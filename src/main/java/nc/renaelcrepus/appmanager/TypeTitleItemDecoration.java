/*
 * Gives RecyclerView items no offsets except a 12 dp top gap for an item whose R.id.type_title
 * text equals a fixed string. Items without that TextView compare null against the string and keep
 * a zero top.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

public final class TypeTitleItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect r, View v, RecyclerView parent, RecyclerView.State s) {
        Preconditions.checkNotNull(r, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView.LayoutParams it = (RecyclerView.LayoutParams) v.getLayoutParams();
        it.getViewLayoutPosition();
        // Starting from all zeros means only the top edge can ever be non-zero.
        r.set(0, 0, 0, 0);
        // Extra top spacing above the item whose section title matches.
        TextView typeTitle = (TextView) v.findViewById(R.id.type_title);
        // When the item has no title view, null is passed to Preconditions.areEqual.
        if (Preconditions.areEqual(typeTitle == null ? null : typeTitle.getText(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // dpToPx turns 12 dp into pixels for the current screen density.
            r.top = CommonUtilsKt.dpToPx(12);
        }
    }
}
