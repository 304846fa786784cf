/*
 * A three-column grid that splits timestamped items into four age sections with full-width
 * headers. populate builds the four headers, sorts each item into one by its age in seconds,
 * expands the oldest nonempty section, and then attaches the layout manager, animator and adapter.
 * The adapter and the span lookup share the sections list, and getSelectedSize later totals the
 * selection across it. populate must run before the span lookup is used, since the lookup reads
 * the adapter that populate creates.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupedRecyclerView<T extends Item> extends RecyclerView {

    /**
     * Holds the section headers in the order week, month, half year, older; populate appends to it
     * and never clears it, so each nonempty call adds four more.
     */
    public final ArrayList<PreviewHeaderModel<ImagePreviewItem<T>>> sections;
    public ItemAdapter<PreviewHeaderModel<ImagePreviewItem<T>>> adapter;

    /**
     * Bit 4 of defaultsMask replaces defStyleAttr with 0: a mask of 4 passes 0, while a mask of 0
     * passes defStyleAttr through.
     */
    public GroupedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sections = new ArrayList<>();
    }

    public final void populate(List<? extends T> items, Callback<Unit> onItemCheckedChange, ColorCallback<? super Item, Unit> onItemColorFetch) {
        Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onItemCheckedChange, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onItemColorFetch, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty list returns before any adapter or layout manager is set, so the view stays
        // empty and adapter stays null.
        if (items.isEmpty()) {
            return;
        }
        String string = getContext().getString(R.string.within_a_week);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel<ImagePreviewItem<T>> previewHeaderModel = new PreviewHeaderModel<>(string, onItemCheckedChange);
        String string2 = getContext().getString(R.string.within_a_month);
        Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel<ImagePreviewItem<T>> previewHeaderModel2 = new PreviewHeaderModel<>(string2, onItemCheckedChange);
        String string3 = getContext().getString(R.string.within_half_a_year);
        Preconditions.checkNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel<ImagePreviewItem<T>> previewHeaderModel3 = new PreviewHeaderModel<>(string3, onItemCheckedChange);
        String string4 = getContext().getString(R.string.half_a_year_ago);
        Preconditions.checkNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel<ImagePreviewItem<T>> previewHeaderModel4 = new PreviewHeaderModel<>(string4, onItemCheckedChange);
        this.sections.add(previewHeaderModel);
        this.sections.add(previewHeaderModel2);
        this.sections.add(previewHeaderModel3);
        this.sections.add(previewHeaderModel4);
        // The adapter is created while the sections are still empty; updateDataSet at the end of
        // populate pushes them again once items are sorted in.
        this.adapter = new ItemAdapter<>(this.sections, null);
        GridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(getContext(), 3);
        // Headers take all 3 spans and every other item takes one, so items sit three to a row
        // under each full-width header.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                ItemAdapter<PreviewHeaderModel<ImagePreviewItem<T>>> itemAdapter = GroupedRecyclerView.this.adapter;
                if (itemAdapter != null) {
                    return itemAdapter.getItem(i) instanceof PreviewHeaderModel ? 3 : 1;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        });
        // Sort items into sections by age in seconds: a week, 30 days, 182 days, older.
        for (T item : items) {
            // getTime must be in seconds since the epoch, because current milliseconds are divided
            // by 1000 before the subtraction. Example: an item 10 days old is 864000 seconds old,
            // above 604800 and within 2592000, so it lands in the month section; bounds are
            // inclusive, and a future time gives a negative age that lands in the week section.
            long currentTimeMillis = (System.currentTimeMillis() / ((long) 1000)) - item.getTime();
            if (currentTimeMillis <= 604800) {
                previewHeaderModel.addItem(new ImagePreviewItem<>(item, onItemCheckedChange, onItemColorFetch));
            } else if (currentTimeMillis <= 2592000) {
                previewHeaderModel2.addItem(new ImagePreviewItem<>(item, onItemCheckedChange, onItemColorFetch));
            } else {
                ImagePreviewItem<T> imagePreviewItem = new ImagePreviewItem<>(item, onItemCheckedChange, onItemColorFetch);
                if (currentTimeMillis <= 15724800) {
                    previewHeaderModel3.addItem(imagePreviewItem);
                } else {
                    previewHeaderModel4.addItem(imagePreviewItem);
                }
            }
        }
        // Only one section starts expanded, the oldest nonempty one: with items only in the week
        // and month sections, the month section opens.
        if (!previewHeaderModel4.items.isEmpty()) {
            previewHeaderModel4.expanded = true;
        } else if (!previewHeaderModel3.items.isEmpty()) {
            previewHeaderModel3.expanded = true;
        } else if (!previewHeaderModel2.items.isEmpty()) {
            previewHeaderModel2.expanded = true;
        } else if (!previewHeaderModel.items.isEmpty()) {
            previewHeaderModel.expanded = true;
        }
        setLayoutManager(gridLayoutManager);
        setItemAnimator(new AlphaItemAnimator());
        ItemAdapter<PreviewHeaderModel<ImagePreviewItem<T>>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            setAdapter(itemAdapter);
            // 2 is OVER_SCROLL_NEVER, turning off the over-scroll effect.
            setOverScrollMode(2);
            ItemAdapter<PreviewHeaderModel<ImagePreviewItem<T>>> itemAdapter2 = this.adapter;
            if (itemAdapter2 != null) {
                // Pushes the filled sections to the adapter so the headers and their items are
                // displayed.
                itemAdapter2.updateDataSet(this.sections, false);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Adds up each section's selected size; gives 0 before populate or whenever sections is empty.
     */
    public final long getSelectedSize() {
        Iterator<PreviewHeaderModel<ImagePreviewItem<T>>> iterator = this.sections.iterator();
        long total = 0;
        while (iterator.hasNext()) {
            total += iterator.next().getSelectedSize();
        }
        return total;
    }
}
