/*
 * Shows the numbers in the call-block store's black list in a RecyclerView, with a bottom popup
 * offering two ways to add numbers. onAttach puts a dim overlay into the host activity's content
 * view. onCreateView builds the list, fills it through syncItems and registers a ContentObserver
 * so later store changes rebuild the list. onDestroy unregisters that observer. syncItems is where
 * store entries are copied into items, each item gets this fragment as its listener and the empty
 * view is toggled. The static popup helpers share popupWindow and dimView: showing the popup fades
 * the overlay in, and every dismissal fades it out and then hides it.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing the blocked numbers and a popup for adding new ones.
 */
public final class BlockListFragment extends BaseFragment implements BlockedNumberItem.BlockedItemListener {
    
    /**
     * Set in onAttach by casting the attaching context, so a context of another type fails there
     * with ClassCastException; it serves as the context for views, intents and dialing.
     */
    public BaseDialogActivity activity;
    
    /**
     * Full-size overlay added to the activity's content view; it stays GONE at alpha 0 except
     * while the popup is showing or fading out.
     */
    public View dimView;
    
    /**
     * Built on the first showChoosePopup call and reused after that; it is null before then, and
     * the dismiss helpers fail their null check if they run earlier.
     */
    public PopupWindow popupWindow;
    
    /**
     * Set in onCreateView; syncItems makes it visible only when the rebuilt list is empty.
     */
    public View emptyView;
    
    public RecyclerView recyclerView;
    
    /**
     * Wraps the same items list that syncItems and onItemRemoved change, and is told of each
     * change through updateDataSet.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    
    /**
     * Backing list for the adapter; in this class only syncItems and onItemRemoved change it.
     */
    public final ArrayList<BlockedNumberItem> items = new ArrayList<>();
    
    /**
     * Bound to the looper of the thread that creates the fragment; it runs the delayed popup
     * dismissals.
     */
    public final Handler handler = new Handler();
    
    /** Reloads the list when the stored black list changes. */
    public final ContentObserver observer;
    
    public BlockListFragment() {
        // Observer callbacks arrive on this handler's looper, the same one the fragment was
        // created on, so onChange can touch views.
        Handler observerHandler = new Handler();
        observer = new ContentObserver(observerHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // The adapter is refreshed only when syncItems reports a difference, so a
                // notification with unchanged content causes no redraw. The observer is registered
                // only after the adapter is set, so the null branch is not reached through
                // registration.
                if (BlockListFragment.access$syncItems(BlockListFragment.this)) {
                    BlockListFragment fragment = BlockListFragment.this;
                    ItemAdapter itemAdapter = fragment.adapter;
                    if (itemAdapter == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    itemAdapter.updateDataSet(fragment.items, false);
                }
            }
        };
    }
    
    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The overlay is created here, before any view exists, and appended to the activity's
        // content frame, so it draws over the content views already there rather than inside the
        // fragment's layout.
        activity = (BaseDialogActivity) context;
        BaseDialogActivity baseDialogActivity = activity;
        if (baseDialogActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View view = new View(baseDialogActivity);
        dimView = view;
        if (view == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Starting at alpha 0 and GONE keeps it invisible and out of touch handling until
        // showChoosePopup fades it in.
        view.setAlpha(0.0f);
        View hiddenDimView = dimView;
        if (hiddenDimView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        hiddenDimView.setVisibility(View.GONE);
        View coloredDimView = dimView;
        if (coloredDimView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity colorContext = activity;
        if (colorContext == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        coloredDimView.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.black_60_transparent));
        BaseActivity baseActivity = activity;
        if (baseActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewGroup content = (ViewGroup) baseActivity.findViewById(android.R.id.content);
        // When the activity has no content view with that id, the overlay is never attached, and
        // the later fades change a detached view with no visible effect.
        if (content != null) {
            View addedDimView = dimView;
            if (addedDimView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            content.addView(addedDimView);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Steps run in a fixed order: layout, then adapter, then the first sync, then observer
        // registration. syncItems writes emptyView and onChange reads adapter, so both must exist
        // before the observer can fire.
        View root = inflater.inflate(R.layout.call_assistant_fragment_block_list, container, false);
        
        View emptyContainer = root.findViewById(R.id.empty_container);
        Preconditions.checkNotNull(emptyContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyView = emptyContainer;
        
        View recyclerViewFound = root.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(recyclerViewFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) recyclerViewFound;
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity baseDialogActivity = activity;
        if (baseDialogActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(baseDialogActivity));
        
        // The adapter is built over the items field itself, so what syncItems adds to items is
        // what updateDataSet pushes to the screen.
        ItemAdapter itemAdapter = new ItemAdapter(items, null);
        adapter = itemAdapter;
        RecyclerView adapterRecyclerView = this.recyclerView;
        if (adapterRecyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapterRecyclerView.setAdapter(itemAdapter);
        ItemAdapter configuredAdapter = adapter;
        if (configuredAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        
        RecyclerView fixedSizeRecyclerView = this.recyclerView;
        if (fixedSizeRecyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Tells RecyclerView that changes to the adapter's content do not change its own size, so
        // those changes need no new layout of the RecyclerView itself.
        fixedSizeRecyclerView.setHasFixedSize(true);
        
        // On first creation items is empty, so any non-empty black list counts as changed. With an
        // empty store, the sizes match (0 and 0), syncItems returns false, and the empty view
        // keeps its inflated visibility.
        if (syncItems()) {
            ItemAdapter updatedAdapter = adapter;
            if (updatedAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            updatedAdapter.updateDataSet(items, false);
        }
        
        // Registered last, after adapter and emptyView are set, because onChange uses both.
        Preferences.factory.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), observer);
        
        return root;
    }
    
    @Override
    public void onDestroy() {
        // Unregistering goes through the app context's ContentResolver. Any Throwable is
        // swallowed, including a failed null check on the app context, so destruction always
        // completes.
        super.onDestroy();
        Preferences.Factory factory = Preferences.factory;
        ContentObserver contentObserver = observer;
        if (factory == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(contentObserver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Context context = Preferences.appContext;
            Preconditions.checkNotNull(context);
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(contentObserver);
            }
        } catch (Throwable ignored) {
            // Unregistering is best effort.
        }
    }
    
    /**
     * Removes the item from the list and from the stored black list.
     *
     * @param item The blocked number item instance.
     */
    @Override
    public void onItemRemoved(BlockedNumberItem item) {
        // The local list and adapter change first and the store second. If the store then notifies
        // the observer and its new list matches items entry for entry, syncItems returns false and
        // no second refresh happens.
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.remove(item);
        ItemAdapter itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(items, true);
        // Removal from the store is keyed by number alone, passed as a one-element list.
        CallBlockStore.INSTANCE.removeFromBlackList(CollectionUtils.listOf(new String[]{item.number}));
    }
    
    @Override
    public void onItemSelected(BlockedNumberItem item) {
        // Tapping an entry dials its number through CallBlockNotifier, with the host activity as
        // the context.
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallBlockNotifier notifier = CallBlockNotifier.INSTANCE;
        BaseDialogActivity baseDialogActivity = activity;
        if (baseDialogActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        notifier.dialNumber(baseDialogActivity, item.number);
    }
    
    /**
     * Compares the store's list with items position by position on name and number, and rebuilds
     * items only on a difference; it returns true when the caller must push items to the adapter,
     * since the adapter is not touched here. For example, store [A:1, B:2] against items [A:1,
     * C:2] mismatches at index 1 on the name, so the list is rebuilt. The same entries in another
     * order also count as changed.
     */
    public final boolean syncItems() {
        List<BlackListData.Item> items = CallBlockStore.INSTANCE.getBlackList();
        boolean hasChanged = true;
        // If the sizes differ, hasChanged stays true and the loop is skipped.
        if (items.size() == this.items.size()) {
            int i = 0;
            int size = this.items.size();
            while (true) {
                if (i < size) {
                    // TextUtils.equals treats two nulls as equal, so an entry with no name matches
                    // another entry with no name.
                    if (!TextUtils.equals(this.items.get(i).name, items.get(i).name) || !TextUtils.equals(this.items.get(i).number, items.get(i).phoneNumber)) {
                        break;
                    }
                    i++;
                } else {
                    // Reached only when every position matched.
                    hasChanged = false;
                    break;
                }
            }
        }
        if (!hasChanged) {
            return false;
        }
        // Rebuilds with new BlockedNumberItem objects, each with this fragment as its listener so
        // that remove and select callbacks come back here.
        this.items.clear();
        for (BlackListData.Item item: items) {
            BlockedNumberItem numberItem = new BlockedNumberItem(item.name, item.phoneNumber);
            numberItem.listener = this;
            this.items.add(numberItem);
        }
        View emptyView = this.emptyView;
        if (emptyView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        emptyView.setVisibility(!this.items.isEmpty() ? View.GONE : View.VISIBLE);
        return true;
    }
    
    /**
     * Bound to the second popup row; it starts the contacts import screen and dismisses the popup
     * 500 ms later on the fragment's handler rather than at once.
     */
    public static final void openContactsImport(BlockListFragment fragment, View view) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = fragment.activity;
        if (activity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity intentContext = fragment.activity;
        if (intentContext == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.startActivity(new Intent(intentContext, ContractsImportActivity.class));
        fragment.handler.postDelayed(() -> dismissAfterContactsImport(fragment), 500L);
    }
    
    /**
     * Bound to the first popup row; it starts the manual number entry screen and dismisses the
     * popup 500 ms later, in the same way as openContactsImport.
     */
    public static final void openInputNumbers(BlockListFragment fragment, View view) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = fragment.activity;
        if (activity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity intentContext = fragment.activity;
        if (intentContext == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.startActivity(new Intent(intentContext, InputNumbersActivity.class));
        fragment.handler.postDelayed(() -> dismissAfterInputNumbers(fragment), 500L);
    }
    
    /**
     * Dismissing triggers the popup's dismiss listener, which fades the overlay out.
     */
    public static final void dismissAfterContactsImport(BlockListFragment fragment) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow window = fragment.popupWindow;
        Preconditions.checkNotNull(window);
        window.dismiss();
    }
    
    public static final void dismissAfterInputNumbers(BlockListFragment fragment) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow window = fragment.popupWindow;
        Preconditions.checkNotNull(window);
        window.dismiss();
    }
    
    /**
     * Bound to the popup's cancel button; the dismiss listener restores the overlay as for any
     * other dismissal.
     */
    public static final void onCancelClick(BlockListFragment fragment, View view) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow window = fragment.popupWindow;
        Preconditions.checkNotNull(window);
        window.dismiss();
    }
    
    /**
     * End action of the fade-out; setting GONE takes the now transparent overlay out of layout and
     * touch handling.
     */
    public static final void hideDimView(BlockListFragment fragment) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dimView = fragment.dimView;
        if (dimView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dimView.setVisibility(View.GONE);
    }
    
    /**
     * The first call inflates and configures the popup and wires its three rows; later calls reuse
     * it. The popup is shown only if it is not already showing, so a tap while it is open does
     * nothing.
     */
    public static final void showChoosePopup(BlockListFragment fragment, View anchor) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(anchor, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (fragment.popupWindow == null) {
            BaseDialogActivity baseDialogActivity = fragment.activity;
            if (baseDialogActivity == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            View popupView = LayoutInflater.from(baseDialogActivity).inflate(R.layout.call_assistant_chose_method_popup_window, (ViewGroup) null);
            PopupWindow window = new PopupWindow(popupView);
            fragment.popupWindow = window;
            Preconditions.checkNotNull(window);
            // Full width, with the height wrapped to the popup's content.
            window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            Preconditions.checkNotNull(fragment.popupWindow);
            fragment.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            Preconditions.checkNotNull(fragment.popupWindow);
            // Focusable, together with outside-touchable and a set background drawable, lets a tap
            // outside the popup or the back key dismiss it.
            fragment.popupWindow.setFocusable(true);
            Preconditions.checkNotNull(fragment.popupWindow);
            fragment.popupWindow.setOutsideTouchable(true);
            Preconditions.checkNotNull(fragment.popupWindow);
            // Colour 0 is fully transparent, so the popup layout's own background is what shows.
            fragment.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            Preconditions.checkNotNull(fragment.popupWindow);
            fragment.popupWindow.setAnimationStyle(R.style.CommonPopupWindowStyle);
            Preconditions.checkNotNull(fragment.popupWindow);
            fragment.popupWindow.update();
            Preconditions.checkNotNull(fragment.popupWindow);
            // Every dismissal, whatever its cause, passes through onPopupDismissed.
            fragment.popupWindow.setOnDismissListener(() -> onPopupDismissed(fragment));
            
            popupView.findViewById(R.id.item_container_1).setOnClickListener(v -> openInputNumbers(fragment, v));
            
            popupView.findViewById(R.id.item_container_2).setOnClickListener(v -> openContactsImport(fragment, v));
            
            popupView.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick(fragment, v));
        }
        PopupWindow popupWindow = fragment.popupWindow;
        Preconditions.checkNotNull(popupWindow);
        // The overlay becomes visible and fades to full opacity over 300 ms while the popup opens.
        if (!popupWindow.isShowing()) {
            View dimView = fragment.dimView;
            if (dimView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            dimView.setVisibility(View.VISIBLE);
            View animatedDimView = fragment.dimView;
            if (animatedDimView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            FadeAnimator animator = ViewAnimators.animate(animatedDimView);
            animator.alpha(1.0f);
            animator.setDuration(300L);
            animator.start();
            PopupWindow shownWindow = fragment.popupWindow;
            Preconditions.checkNotNull(shownWindow);
            // The anchor only supplies the window; with zero offsets the popup sits at the bottom
            // edge, centred horizontally.
            shownWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
    
    /**
     * Fades the overlay to alpha 0 over 200 ms, then hides it through hideDimView.
     */
    public static final void onPopupDismissed(BlockListFragment fragment) {
        Preconditions.checkParameterNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dimView = fragment.dimView;
        if (dimView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        FadeAnimator animator = ViewAnimators.animate(dimView);
        animator.alpha(0.0f);
        animator.setDuration(200L);
        animator.withEndAction(() -> hideDimView(fragment));
        animator.start();
    }
    
    /**
     * Static bridge through which the anonymous observer calls syncItems.
     */
    public static final boolean access$syncItems(BlockListFragment fragment) {
        return fragment.syncItems();
    }
}
