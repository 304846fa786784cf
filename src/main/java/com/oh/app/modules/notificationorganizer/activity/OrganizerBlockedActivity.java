/*
 * Shows the stored blocked notifications as checkable rows and deletes them through the
 * blocked-notification content provider, either one row by swipe or all checked rows with the
 * clean button. onResume, when listener access and the block list are both on, and the content
 * observer each run loadBlockedList on ExecutorHolder.executor. That method posts
 * refreshBlockedList to the main-thread handler, which rebuilds the adapter rows and restores
 * their check state from a separator-joined string of unchecked ids in preferences. The row and
 * select-all listeners, swipes and the clean button keep the header, the clear button and that
 * stored string in step, while provider deletes run on the executor. The adapter must be assigned
 * in onCreate before getAdapter is used.
 */
package com.oh.app.modules.notificationorganizer.activity;


import androidx.core.content.ContextCompat;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerBarProvider;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.FlexibleItem;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemPositionComparator;
import nc.renaelcrepus.appmanager.NotificationBlockList;
import nc.renaelcrepus.appmanager.NotificationEntry;
import nc.renaelcrepus.appmanager.OrganizerAccess;
import nc.renaelcrepus.appmanager.OrganizerListItem;
import nc.renaelcrepus.appmanager.PayloadType;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.TouchBlocker;

/**
 * Deletes, loads and the guide tip are static methods taking the activity, so lambdas posted to
 * the handler or executor call them with an explicit activity.
 */
public class OrganizerBlockedActivity extends BaseDialogActivity {
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This value serves as a regex in refreshBlockedList and as a plain join string in
     * saveUncheckedIds, so it must split back exactly what it joins.
     */
    public final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 200 ms is each item animation's duration, and twice it (400 ms) is the delay before the done
     * page after a clean.
     */
    public final long animationDelay = 200L;

    /**
     * prefName and prefKey select the preferences store and key holding the unchecked row ids;
     * onCleanClick resets the key to an empty string.
     */
    public final String prefName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ViewGroup adContainer;

    /**
     * Set true by onCleanClick and not reset in this class, so once a clean starts the observer
     * stops reloading while rows animate out and the activity finishes.
     */
    public boolean isCleaning;
    public CheckBox selectAllCheckBox;


    public View tipContainer;
    /**
     * Built when the activity is constructed, on the main thread, so posted refreshes and delayed
     * steps touch views on that thread.
     */
    public final Handler handler = new Handler();

    /**
     * Registered for the provider's item URI in onCreate and unregistered in onDestroy; it fires
     * on any change to that URI or beneath it.
     */
    public final ContentObserver blockedItemsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (isCleaning || isFinishing()) {
                return;
            }
            // The query runs off the main thread; loadBlockedList hands the result back through
            // the handler.
            ExecutorHolder.executor.execute(() -> loadBlockedList(OrganizerBlockedActivity.this));
        }
    };

    /**
     * Attached to every row by refreshBlockedList. It works out the select-all state: the value
     * passed to updateHeader stays true only if the change was a check and every row is now
     * checked. With 3 rows, checking the last unchecked one gives true; unchecking any row gives
     * false without a scan.
     */
    public final CompoundButton.OnCheckedChangeListener itemCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (adapter.isEmpty()) {
                return;
            }
            boolean uncheck = isChecked;
            if (isChecked) {
                for (int i = 0, itemCount = adapter.getItemCount(); i < itemCount; ++i) {
                    BaseItem<?> item = adapter.getItem(i);
                    if (item instanceof OrganizerListItem) {
                        OrganizerListItem organizerItem = (OrganizerListItem) item;
                        if (!organizerItem.checked) {
                            uncheck = false;
                            break;
                        }
                    }
                }
            }
            // updateHeader sets the select-all box with its listener detached, so this does not
            // trigger selectAllListener and rewrite every row.
            updateHeader(adapter.getItemCount(), uncheck);
            updateClearButton();
            saveUncheckedIds(OrganizerBlockedActivity.this);
        }
    };

    /**
     * Applies the select-all box to every row: each row's checked flag is set to the box's new
     * state, then all rows are redrawn and the unchecked ids are saved.
     */
    public final CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (adapter.isEmpty()) {
                return;
            }
            if (isChecked) {
                for (int i = 0, itemCount = adapter.getItemCount(); i < itemCount; ++i) {
                    BaseItem<?> item = adapter.getItem(i);
                    if (item instanceof OrganizerListItem) {
                        OrganizerListItem organizerItem = (OrganizerListItem) item;
                        if (!organizerItem.checked) {
                            organizerItem.checked = true;
                        }
                    }
                }
            } else {
                for (int i = 0, itemCount = adapter.getItemCount(); i < itemCount; ++i) {
                    BaseItem<?> item = adapter.getItem(i);
                    if (item instanceof OrganizerListItem) {
                        OrganizerListItem organizerItem = (OrganizerListItem) item;
                        if (organizerItem.checked) {
                            organizerItem.checked = false;
                        }
                    }
                }
            }

            // A full redraw is used because any number of rows may have changed.
            adapter.notifyDataSetChanged();
            updateClearButton();
            saveUncheckedIds(OrganizerBlockedActivity.this);
        }
    };


    /**
     * Receives swipes and taps from the adapter; the constructor only checks the enclosing
     * activity.
     */
    public final class BlockedItemEventListener implements ItemAdapter.OnItemClickListener, ItemAdapter.ItemBindListener {
        public BlockedItemEventListener() {
            Preconditions.checkParameterIsNotNull(OrganizerBlockedActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onItemSwiped(int position, int direction) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            // A stale or negative position from the touch helper is ignored.
            if ((position < 0) || (position >= getAdapter().getItemCount())) {
                return;
            }
            FlexibleItem flexibleItem = getAdapter().getItem(position);
            BaseItem item = null;
            if (flexibleItem instanceof OrganizerListItem) {
                item = (OrganizerListItem) flexibleItem;
            }
            if (item == null) {
                return;
            }
            // The row leaves the UI first; the empty view, clear button and stored unchecked ids
            // are then updated from the adapter, so the swiped id drops out of the stored string.
            getAdapter().removeItem(position);
            emptyView.setVisibility(getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
            updateClearButton();
            saveUncheckedIds(OrganizerBlockedActivity.this);
            BaseItem removedItem = item;
            // The provider delete runs on the executor with a local copy of the row, since the
            // lambda needs a variable that is not reassigned.
            ExecutorHolder.executor.execute(() -> deleteItem(removedItem, OrganizerBlockedActivity.this));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public boolean onItemClick(View view, int position) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), position);

            // Every path through this method returns false.
            if (position < 0 || position >= getAdapter().getItemCount()) {
                return false;
            }
            BaseItem item = getAdapter().getItem(position);
            if (!(item instanceof OrganizerListItem)) {
                return false;
            }
            OrganizerListItem organizerListItem = (OrganizerListItem) item;
            final NotificationEntry entry = organizerListItem.item;
            // A tap fires the notification's own content intent; if there is none or it was
            // cancelled, the entry's app is launched.
            if (entry.contentIntent != null) {
                try {
                    entry.contentIntent.send();
                    return false;
                } catch (PendingIntent.CanceledException e) {
                    // fall back to launching the app
                }
            }
            // entry.title is passed as the package name; when no launch intent exists for it,
            // nothing happens.
            launchApp(OrganizerBlockedActivity.this, entry.title);
            return false;
        }

        /**
         * Runs on the executor. The provider row is picked by the selection with the item's id as
         * its only argument. The cast relies on onItemSwiped having checked the type.
         */
        public final void deleteItem(BaseItem item, OrganizerBlockedActivity activity) {
            Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            OrganizerListItem organizerListItem = (OrganizerListItem) item;
            int result = activity.getContentResolver().delete(BlockedNotificationProvider.CONTENT_URIS.getItemUri(activity),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(organizerListItem.item.id)});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
        }
    }

    public ItemAdapter<BaseItem<?>> adapter;

    public View emptyView;
    public TextView contentTextView;
    public ViewGroup headerView;
    public View adArea;
    public Button cleanButton;
    public ImageView cleanButtonBackground;

    public OrganizerBlockedActivity() {
    }

    /**
     * Returns true for every event, so a touch listener built from it consumes all touches.
     */
    public static final boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Hides the tip and turns auto-block off, the same two steps onBackPressed and
     * isOutsideTipTouch take.
     */
    public static final void dismissTip(OrganizerBlockedActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.tipContainer != null) {
            activity.tipContainer.setVisibility(View.GONE);
        }
        NotificationBlockList.setAutoBlock(false);
    }

    /**
     * Runs 400 ms after a clean; it skips if the activity is already finishing, else opens the
     * done page and finishes this activity.
     */
    public static final void showDonePage(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.isFinishing()) {
            return;
        }
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.INSTANCE.launchPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    /**
     * Any touch on the tip container first hides the tip and turns auto-block off. The touch is
     * then consumed (true) when its point lies outside the menu's left, right, top or bottom edge,
     * and passed on (false) inside. With menu edges 800 and 1000, a touch at x = 500 returns true.
     */
    public static final boolean isOutsideTipTouch(OrganizerBlockedActivity activity, View menu, View view, MotionEvent event) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(menu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.tipContainer != null) {
            activity.tipContainer.setVisibility(View.GONE);
        }
        NotificationBlockList.setAutoBlock(false);
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (x < menu.getLeft()) {
            return true;
        }
        if (x > menu.getRight()) {
            return true;
        }
        if (y < menu.getTop()) {
            return true;
        }
        if (y > menu.getBottom()) {
            return true;
        }
        return false;
    }

    /**
     * Elevation is 4 dp only once the app bar is fully collapsed: with a scroll range of 168,
     * offset -168 gives 4 dp and -100 gives 0.
     */
    public static final void updateToolbarElevation(Toolbar toolbar, AppBarLayout appBarLayout, int verticalOffset) {
        toolbar.setElevation(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? DisplayUtils.dpToPx(4) : 0.0F);
    }

    /**
     * NEW_TASK is required because the start goes through the application context rather than the
     * activity; start failures are printed and ignored.
     */
    public static final void launchApp(OrganizerBlockedActivity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread via the handler. An empty list clears the adapter, hides the header
     * and refreshes the clear button.
     */
    public static final void refreshBlockedList(ArrayList list, OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list.isEmpty()) {
            activity.getAdapter().updateDataSet(null, false);
            activity.updateHeader(0, false);
            activity.updateClearButton();
        } else {
            ArrayList newList = new ArrayList();
            newList.addAll(list);
            // Skips the rebuild when nothing changed. Adapter position i + 1 is compared with list
            // index i, so the test expects one extra item at position 0 ahead of the rows. For ids
            // [7, 9] with 3 adapter items whose positions 1 and 2 hold ids 7 and 9, the method
            // returns early and keeps the current check states.
            if (activity.getAdapter().getItemCount() == newList.size() + 1) {
                boolean find = true;
                int i = 0;
                for (int size = newList.size(); i < size; ++i) {
                    BaseItem item = activity.getAdapter().getItem(i + 1);
                    if (item instanceof OrganizerListItem) {
                        OrganizerListItem organizerListItem = (OrganizerListItem) item;
                        if (organizerListItem.item.id == ((NotificationEntry) newList.get(i)).id) {
                            continue;
                        }
                    }
                    find = false;
                    break;
                }
                if (find) {
                    // 是否无改变，不向列表中填充数据
                    return;
                }
            }
            ArrayList<BaseItem<?>> arrayList = new ArrayList<>();
            ArrayList<Long> uncheckedIds = new ArrayList<>();
            CharSequence value = "";
            // A missing or null stored string is read as empty.
            CharSequence stored = Preferences.factory.get(activity.prefName).getString(activity.prefKey, "");
            if (stored != null) {
                value = stored;
            }
            // The stored string is split on the separator pattern, keeping empty pieces. With
            // separator S, "5S8" gives ["5", "8"]; a string without any match becomes a one-piece
            // list.
            Pattern pattern = Pattern.compile(activity.separator);
            Matcher matcher = pattern.matcher(value);
            Collection parts;
            if (!matcher.find()) {
                parts = CommonUtilsKt.listOf(value.toString());
            } else {
                ArrayList<String> pieces = new ArrayList<>(10);
                int start = 0;
                do {
                    pieces.add(value.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                pieces.add(value.subSequence(start, value.length()).toString());
                parts = pieces;
            }
            String[] strings = (String[]) parts.toArray(new String[0]);
            // Pieces that are not numbers, such as the single piece from an empty string, are
            // printed and skipped, so no id is added for them.
            for (String str : strings) {
                try {
                    uncheckedIds.add(Long.parseLong(str));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rows whose id is not stored as unchecked start checked, and select-all stays true
            // only if no row is unchecked.
            boolean checked = true;
            for (Iterator<NotificationEntry> it = newList.iterator(); it.hasNext(); ) {
                NotificationEntry entry = it.next();
                boolean check = !uncheckedIds.contains(entry.id);
                if (checked && !check) {
                    checked = false;
                }
                Preconditions.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
                OrganizerListItem listItem = new OrganizerListItem(entry, check);
                CompoundButton.OnCheckedChangeListener listener = activity.itemCheckListener;
                Preconditions.checkParameterIsNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Every row shares the same check listener, so any row toggle recomputes the
                // header and saves the ids.
                listItem.checkedListener = listener;
                arrayList.add(listItem);
            }
            // The header count and select-all state are set before the new rows are handed to the
            // adapter.
            activity.updateHeader(newList.size(), checked);
            activity.getAdapter().updateDataSet(arrayList, false);
            activity.updateClearButton();
        }
    }

    /**
     * Runs on the executor. With isAll the provider delete gets null selection and arguments,
     * which by ContentResolver convention removes all rows; otherwise a selection is built from
     * the ids. Exceptions are caught, so a failed delete only skips the removal.
     */
    public static final void deleteBlockedNotifications(boolean isAll, OrganizerBlockedActivity activity, List ids) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(ids, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isAll) {
            try {
                int result = BaseApplication.appContext.getContentResolver().delete(BlockedNotificationProvider.CONTENT_URIS.getItemUri(activity), null, null);
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            return;
        }
        // The selection starts with a prefix and ids.get(0), then each following id is appended
        // after a separator, then a suffix; an empty list would throw here, which runDeleteTask
        // prevents by returning early.
        StringBuilder builder = new StringBuilder(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ids.get(0)));
        int i = 1;
        for (int size = ids.size(); i < size; ++i) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(String.valueOf(((Number) ids.get(i)).longValue()));
        }
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), builder);
        try {
            int result2 = BaseApplication.appContext.getContentResolver().delete(BlockedNotificationProvider.CONTENT_URIS.getItemUri(activity),
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), builder), null);
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), result2);
        } catch (Exception e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Collects the ids of unchecked rows, in adapter order, and stores them joined by the
     * separator; when every row is checked the stored string is empty. It reads the adapter, so
     * callers run it after changing rows.
     */
    public static final void saveUncheckedIds(OrganizerBlockedActivity activity) {
        ArrayList uncheckedids = new ArrayList();
        for (int i = 0, itemCount = activity.getAdapter().getItemCount(); i < itemCount; ++i) {
            BaseItem baseItem = activity.getAdapter().getItem(i);
            if (baseItem instanceof OrganizerListItem) {
                OrganizerListItem organizerListItem = (OrganizerListItem) baseItem;
                if (!organizerListItem.checked) {
                    uncheckedids.add(organizerListItem.item.id);
                }
            }
        }
        Preferences factory = Preferences.factory.get(activity.prefName);
        String str = activity.prefKey;
        // The joined string is what refreshBlockedList splits on the same separator when the list
        // is next rebuilt.
        String join = TextUtils.join(activity.separator, (Iterable) uncheckedids);
        Preconditions.checkNotNull(join, StringDecoder.decode(new byte[]{}, new byte[]{}));
        factory.putString(str, join);
        return;
    }

    /**
     * Posted 500 ms after onCreate when the auto-block preference is true. It tints the status
     * bar, shows the tip container, routes its touches to isOutsideTipTouch, inflates the tip
     * view, wires the action button to dismissTip, and opens notification access after one second.
     */
    public static final void showGuideTip(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.isFinishing()) {
            return;
        }
        StatusBarTint.Companion.with(activity).addColorOverlay(ContextCompat.getColor(activity, R.color.notification_block_list_tip_statue_bg));
        NotificationBlockList.setAutoBlock(false);
        activity.tipContainer = activity.findViewById(R.id.notification_block_tip_container);
        if (activity.tipContainer != null) {
            activity.tipContainer.setVisibility(View.VISIBLE);
        }
        if (activity.tipContainer != null) {
            activity.tipContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.notification_block_list_tip_bg));
        }
        View menu = activity.findViewById(R.id.block_list_menu);
        Preconditions.checkNotNull(menu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.tipContainer != null) {
            // Touches anywhere on the container hide the tip; only those outside the menu are
            // consumed.
            activity.tipContainer.setOnTouchListener((v, event) -> {
                return isOutsideTipTouch(activity, menu, v, event);
            });
        }
        View tipView = activity.findViewById(R.id.block_list_tip_view);
        Preconditions.checkNotNull(tipView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A ViewStub can be inflated once, after which it leaves the view tree, so a second call
        // would find no stub and fail the null check; this method must run at most once per
        // activity.
        View view = ((ViewStub) tipView).inflate();
        view.setOnTouchListener(TouchBlocker.INSTANCE);

        ((TextView) activity.findViewById(R.id.notification_block_list_tip_action)).setOnClickListener(v -> {
            dismissTip(activity, v);
        });
        // Runs one second after the tip appears, even if the tip was dismissed before then.
        activity.handler.postDelayed(() -> OrganizerBlockedActivity.openNotificationAccess(activity), 1000L);

        return;
    }

    /**
     * A system-service method is found and invoked by reflection; any failure there is printed and
     * ignored, and the organizer bar provider is then called with retry in every case.
     */
    public static final void openNotificationAccess(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // look up a system service method by reflection and invoke it
            Object service = activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class forName = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(forName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = forName.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.invoke(service);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The provider URI is built from the application context, not the activity.
        Uri buildUri = NotificationOrganizerBarProvider.HELPER.buildUri(context);
        Preconditions.checkNotNull(buildUri);
        CommonUtilsKt.callProviderWithRetry(buildUri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
    }

    /**
     * Disables the button and sets isCleaning, then collects the positions and ids of checked rows
     * and counts all rows. If every row is checked, the delete-all path runs; otherwise only the
     * checked ids are deleted and the header shows what remains. The checked rows are then removed
     * with animation, and the done page follows after 400 ms.
     */
    public static final void onCleanClick(OrganizerBlockedActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (activity.getAdapter().isEmpty()) {
            return;
        }
        activity.cleanButton.setClickable(false);
        activity.isCleaning = true;
        ArrayList clearIndexs = new ArrayList();
        ArrayList<Long> clearIds = new ArrayList<>();
        int restCount = 0;
        for (int i = 0, itemCount = activity.getAdapter().getItemCount(); i < itemCount; ++i) {
            BaseItem baseItem = activity.getAdapter().getItem(i);
            if (baseItem instanceof OrganizerListItem) {
                OrganizerListItem organizerListItem = (OrganizerListItem) baseItem;
                if (organizerListItem.checked) {
                    clearIndexs.add(i);
                    clearIds.add(organizerListItem.item.id);
                }
                ++restCount;
            }
        }
        // With 5 rows: 5 checked deletes everything and the header shows 0; 3 checked deletes
        // those 3 ids and the header shows 2.
        if (clearIndexs.size() == restCount) {
            activity.runDeleteTask(true, new ArrayList<>());
            // The count text is set directly and the select-all box is cleared with its listener
            // detached, so clearing it does not rewrite the rows.
            activity.contentTextView.setText(BaseApplication.appContext.getString(R.string.notification_block_header_view_total, 0));
            activity.selectAllCheckBox.setOnCheckedChangeListener(null);
            activity.selectAllCheckBox.setChecked(false);
        } else {
            activity.runDeleteTask(false, clearIds);
            activity.updateHeader(restCount - clearIndexs.size(), false);
        }

        // remove the selected positions, notifying each run of adjacent positions at once
        ItemAdapter itemAdapter = activity.getAdapter();
        PayloadType payload = PayloadType.REM_SUB_ITEM;
        if (!clearIndexs.isEmpty()) {
            if (clearIndexs.size() > 1) {
                Collections.sort(clearIndexs, new ItemPositionComparator(itemAdapter));
            }
            // Consecutive positions are grouped so each run gets one range notification. A
            // position joins the run when it equals runEnd minus the run length, i.e. one below
            // the last. For sorted positions [7, 6, 5, 2]: 7, 6 and 5 form a run, 2 breaks it and
            // notifies (5, 3), and the end notifies (2, 1).
            int runEnd = (Integer) clearIndexs.get(0);
            // batchRemoving is held true across the removals and cleared before the last run's
            // notification.
            itemAdapter.batchRemoving = true;
            Iterator iterator = clearIndexs.iterator();
            int runCount = 0;
            int runStart = 0;
            while (iterator.hasNext()) {
                Integer position = (Integer) iterator.next();
                if (runEnd - runCount == position.intValue()) {
                    runCount++;
                    runStart = position;
                } else {
                    if (runCount > 0) {
                        itemAdapter.notifyRangeRemoved(runStart, runCount, payload);
                    }
                    runEnd = position;
                    runStart = runEnd;
                    runCount = 1;
                }
                // Each row is removed as it is visited. When positions come in descending order,
                // each removal leaves the lower pending positions valid.
                itemAdapter.removeItemInternal(position);
            }
            itemAdapter.batchRemoving = false;
            // The last run is notified here because the loop notifies a run only when the next
            // position breaks it.
            if (runCount > 0) {
                itemAdapter.notifyRangeRemoved(runStart, runCount, payload);
            }
        }
        // Twice the animation duration gives the removal animations time to play before the done
        // page replaces this screen.
        activity.handler.postDelayed(() -> showDonePage(activity), activity.animationDelay * 2);
        // The stored unchecked ids are cleared, since the rows they referred to are being deleted.
        Preferences.factory.get(activity.prefName).putString(activity.prefKey, "");

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(clearIndexs.size());
        TaskExecutor.prepare();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        // A broadcast is sent only when the incoming intent carries this boolean extra as true.
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(blockedItemsObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is resolved through HashUtil before the switch; the settings item opens the
        // setting screen, home finishes, and anything else goes to the superclass.
        switch (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item)) {
            case R.id.notification_setting:
                Intent bundle = new Intent(this, OrganizerSettingActivity.class);
                bundle.addFlags(603979776/*FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP*/);
                startActivity(bundle);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with listener access and the block list enabled reloads the list and sets
        // the last-update flag false; onPause sets it back to true.
        if (OrganizerAccess.hasNotificationListenerAccess(this) && NotificationBlockList.isEnabled()) {
            ExecutorHolder.executor.execute(() -> OrganizerBlockedActivity.loadBlockedList(OrganizerBlockedActivity.this));
            // Otherwise the guide screen is opened with the same single-top and clear-top flags
            // and this activity finishes.
            NotificationBlockList.prefs.putBoolean(NotificationBlockList.lastUpdateKey, false);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Intent intent = new Intent(this, OrganizerGuideActivity.class);
            intent.addFlags(603979776);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the header views are found before updateHeader(0, false) uses them, and
        // emptyView, cleanButton and the adapter exist before the observer is registered or a load
        // can call updateClearButton.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_block);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();

        // leave room for the status bar
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        // The status bar was made transparent, so top padding of its height keeps content from
        // sitting under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        View findViewById = findViewById(R.id.notification_block_empty);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.emptyView = findViewById;

        View findViewById2 = findViewById(R.id.clean_button);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanButton = (Button) findViewById2;

        View findViewById3 = findViewById(R.id.clear_button_background);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanButtonBackground = (ImageView) findViewById3;

        View findViewById4 = findViewById(R.id.header_view);
        Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.headerView = (ViewGroup) findViewById4;

        View findViewById5 = findViewById(R.id.organizer_list_content_text_view);
        Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentTextView = (TextView) findViewById5;

        View findViewById6 = findViewById(R.id.organizer_list_check_box);
        Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.selectAllCheckBox = (CheckBox) findViewById6;
        // Hides the header until the first load supplies rows.
        updateHeader(0, false);


        View findViewById7 = findViewById(R.id.ad_area);
        Preconditions.checkNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adArea = findViewById7;
        View findViewById8 = findViewById(R.id.ad_container);
        Preconditions.checkNotNull(findViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adContainer = (ViewGroup) findViewById8;
        ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateToolbarElevation(toolbar, appBarLayout, verticalOffset));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // The event listener passed here receives the swipe and tap callbacks.
        adapter = new ItemAdapter<>(null, new BlockedItemEventListener());
        recyclerView.setAdapter(getAdapter());
        recyclerView.setHasFixedSize(true);
        ItemAdapter<BaseItem<?>> swipeAdapter = getAdapter();
        // Swipes reach onItemSwiped through this touch helper; long-press drag is turned on on the
        // same adapter below.
        swipeAdapter.initTouchHelper();
        swipeAdapter.touchCallback.swipeEnabled = true;
        ItemAdapter<BaseItem<?>> dragAdapter = getAdapter();
        dragAdapter.initTouchHelper();
        dragAdapter.touchCallback.longPressDragEnabled = true;
        ItemAdapter<BaseItem<?>> selectAdapter = getAdapter();
        if (!selectAdapter.selectable) {
            selectAdapter.setSelectable(true);
        }
        getAdapter().setSelectable(false);

        BlockedItemAnimator blockedItemAnimator = new BlockedItemAnimator();
        // All four item animations last animationDelay, which onCleanClick also uses to time the
        // done page.
        long duration = animationDelay;
        blockedItemAnimator.setAddDuration(duration);
        blockedItemAnimator.setRemoveDuration(duration);
        blockedItemAnimator.setMoveDuration(duration);
        blockedItemAnimator.setChangeDuration(duration);
        recyclerView.setItemAnimator(blockedItemAnimator);

        cleanButton.setOnClickListener(v -> {
            onCleanClick(this, v);
        });

        // Passing true makes changes to the item URI or any URI beneath it trigger a reload.
        getContentResolver().registerContentObserver(BlockedNotificationProvider.CONTENT_URIS.getItemUri(this), true, blockedItemsObserver);

        // The tip is shown 500 ms after creation when the auto-block preference is true or absent.
        if (NotificationBlockList.prefs.getBoolean(NotificationBlockList.autoBlockKey, true)) {
            handler.postDelayed(() -> {
                showGuideTip(this);
            }, 500L);
        }
    }

    @Override
    public void onBackPressed() {
        // While the tip is visible, back closes it and turns auto-block off instead of leaving the
        // screen.
        if (tipContainer != null && tipContainer.getVisibility() == View.VISIBLE) {
            if (tipContainer != null) {
                tipContainer.setVisibility(View.GONE);
            }
            NotificationBlockList.setAutoBlock(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the last-update flag true on pause; onResume sets it false again after starting a
        // reload.
        NotificationBlockList.prefs.putBoolean(NotificationBlockList.lastUpdateKey, true);
    }

    /**
     * Runs on the executor. The blocked entries are read there, and only the adapter rebuild is
     * posted to the main thread.
     */
    public static final void loadBlockedList(OrganizerBlockedActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<NotificationEntry> entries = NotificationBlockList.getBlockedNotifications(true);
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), entries.size());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (!entries.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        TaskExecutor.prepare();
        // Posting to the main-thread handler keeps all view and adapter work in refreshBlockedList
        // on that thread.
        activity.handler.post(() -> {
            refreshBlockedList(entries, activity);
        });
    }

    /**
     * A count of 0 hides the header. Otherwise the count text is set, and select-all is set with
     * its listener detached so this change does not rewrite every row.
     */
    public final void updateHeader(int restCount, boolean selectAll) {
        if (restCount == 0) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            contentTextView.setText(BaseApplication.appContext.getString(R.string.notification_block_header_view_total, restCount));
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(selectAll);
            selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
        }
    }

    public final void runDeleteTask(boolean all, List<Long> ids) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + all
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + ids;
        // Nothing is deleted when only selected ids were requested and none were given; this also
        // keeps deleteBlockedNotifications from reading the first item of an empty list.
        if (!all && ids.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        ExecutorHolder.executor.execute(() -> deleteBlockedNotifications(all, OrganizerBlockedActivity.this, ids));
    }

    public final void updateClearButton() {
        // The empty view shows when the adapter has no items.
        emptyView.setVisibility(getAdapter().getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        boolean isChecked = false;
        for (int i = 0, itemCount = getAdapter().getItemCount(); i < itemCount; ++i) {
            BaseItem item = getAdapter().getItem(i);
            if (item instanceof OrganizerListItem) {
                if (((OrganizerListItem) item).checked) {
                    isChecked = true;
                }
            }
        }
        // The button is clickable and highlighted only when at least one row is checked; the scan
        // has no early exit, so every row is visited.
        cleanButton.setClickable(isChecked);
        if (isChecked) {
            cleanButton.setBackgroundResource(R.drawable.button_custom);
            cleanButtonBackground.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setBackgroundResource(R.drawable.shape_notification_organizer_clear_empty);
            cleanButtonBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the adapter set in onCreate; before that it throws.
     */
    public final ItemAdapter<BaseItem<?>> getAdapter() {
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            return itemAdapter;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
}
