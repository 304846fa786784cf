/*
 * Shows a list of junk files for one category, grouped by how long ago each file was last
 * modified, and lets the user delete the selected ones. setJunkData fills junkList before the view
 * exists. onCreateView then builds four section headers, wires a three-column grid and calls
 * distributeJunk to place every entry under one section. Sections report changes back through
 * onChanged, which refreshes the adapter and passes the event to an outer listener. Deletion
 * starts in onCleanClick, which either runs deleteSelected at once or first asks for a runtime
 * permission and finishes in onRequestPermissionsResult, with the chosen paths sent to the recycle
 * bin on a background thread.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JunkDetailFragment extends BaseFragment implements OnChangeListener {
    /**
     * Set in onAttach and used as the Context for every section and item and to dismiss the
     * dialog, so most methods here end in Preconditions.fail if they run before attach.
     */
    public BaseDialogActivity host;
    /**
     * Set in onCreateView together with the two empty-state views below; it is hidden when there
     * is nothing to show.
     */
    public RecyclerView recyclerView;
    public AppCompatImageView emptyImage;
    public TextView emptyLabel;
    /**
     * Category code from setJunkData, passed unchanged into every CleanImageDetailAdapter that
     * distributeJunk creates.
     */
    public int category;
    /**
     * Entries still listed; deleteSelected removes the ones it takes, and its emptiness decides
     * whether the empty view replaces the grid.
     */
    public final ArrayList<AppJunkInfo> junkList = new ArrayList<>();
    /**
     * Optional outer listener; onChanged skips it while it is null.
     */
    public OnChangeListener listener;
    // Told of the deletion that waits for the storage permission
    public Callback deleteCallback;
    /**
     * Holds the four headers in display order (week, month, half year, older); it is the adapter's
     * data set and the list onDestroy releases.
     */
    public final ArrayList<SpecialCleanDetailHeadItem> sections = new ArrayList<>();
    /**
     * Each of these four is assigned once in onCreateView and also stored in sections, so
     * distributeJunk can reach a bucket directly without searching.
     */
    public SpecialCleanDetailHeadItem weekSection;
    public SpecialCleanDetailHeadItem monthSection;
    public SpecialCleanDetailHeadItem halfYearSection;
    public SpecialCleanDetailHeadItem oldSection;
    /**
     * Built in onCreateView over sections and null before that, which is why onChanged,
     * distributeJunk and deleteSelected fail when called earlier.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Iterator<SpecialCleanDetailHeadItem> it = sections.iterator();
        while (it.hasNext()) {
            it.next().release();
        }
    }

    @Override
    public void onChanged() {
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateDataSet(this.sections, false);
            OnChangeListener onChangeListener = this.listener;
            if (onChangeListener != null) {
                onChangeListener.onChanged();
                return;
            }
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Wraps every junk entry in a CleanImageDetailAdapter, adds it as a child of one age section,
     * expands one section and refreshes the adapter. It needs host, all four sections and the
     * adapter to be set, so it runs from onCreateView after they are built. Calling it a second
     * time would add every entry again as a second child.
     */
    public final void distributeJunk() {
        // Each entry goes into a section by its age in seconds
        for (AppJunkInfo appJunkInfo : this.junkList) {
            // Worked example: a file modified 10 days ago gives 864000 seconds, which is above
            // 604800 (7 × 86400) but within 2592000 (30 × 86400), so it goes to the month section.
            // A lastModified in the future gives a negative age and lands in the week section.
            long ageSeconds = (System.currentTimeMillis() - appJunkInfo.lastModified) / 1000;
            if (ageSeconds <= 604800) {
                SpecialCleanDetailHeadItem weekItem = this.weekSection;
                if (weekItem != null) {
                    BaseDialogActivity baseDialogActivity = this.host;
                    if (baseDialogActivity != null) {
                        int i = this.category;
                        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Each child keeps the host, the category and its own AppJunkInfo;
                        // deleteSelected later reads junkInfo back from it.
                        weekItem.addChild(new CleanImageDetailAdapter(baseDialogActivity, i, appJunkInfo));
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else if (ageSeconds <= 2592000) {
                SpecialCleanDetailHeadItem monthItem = this.monthSection;
                if (monthItem != null) {
                    BaseDialogActivity baseDialogActivity2 = this.host;
                    if (baseDialogActivity2 != null) {
                        int i2 = this.category;
                        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        monthItem.addChild(new CleanImageDetailAdapter(baseDialogActivity2, i2, appJunkInfo));
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else if (ageSeconds <= 15724800) {
                SpecialCleanDetailHeadItem halfYearItem = this.halfYearSection;
                if (halfYearItem != null) {
                    BaseDialogActivity baseDialogActivity3 = this.host;
                    if (baseDialogActivity3 != null) {
                        int i3 = this.category;
                        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        halfYearItem.addChild(new CleanImageDetailAdapter(baseDialogActivity3, i3, appJunkInfo));
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                SpecialCleanDetailHeadItem oldItem = this.oldSection;
                if (oldItem != null) {
                    BaseDialogActivity baseDialogActivity4 = this.host;
                    if (baseDialogActivity4 != null) {
                        int i4 = this.category;
                        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        oldItem.addChild(new CleanImageDetailAdapter(baseDialogActivity4, i4, appJunkInfo));
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
        // Expand the oldest section that has entries
        SpecialCleanDetailHeadItem oldCheck = this.oldSection;
        if (oldCheck != null) {
            if (!oldCheck.children.isEmpty()) {
                SpecialCleanDetailHeadItem oldItem = this.oldSection;
                if (oldItem != null) {
                    oldItem.expanded = true;
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                SpecialCleanDetailHeadItem halfYearCheck = this.halfYearSection;
                if (halfYearCheck != null) {
                    if (!halfYearCheck.children.isEmpty()) {
                        SpecialCleanDetailHeadItem halfYearItem = this.halfYearSection;
                        if (halfYearItem != null) {
                            halfYearItem.expanded = true;
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        SpecialCleanDetailHeadItem monthCheck = this.monthSection;
                        if (monthCheck != null) {
                            if (!monthCheck.children.isEmpty()) {
                                SpecialCleanDetailHeadItem monthItem = this.monthSection;
                                if (monthItem != null) {
                                    monthItem.expanded = true;
                                } else {
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                SpecialCleanDetailHeadItem weekCheck = this.weekSection;
                                if (weekCheck == null) {
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                } else if (!weekCheck.children.isEmpty()) {
                                    SpecialCleanDetailHeadItem weekItem = this.weekSection;
                                    if (weekItem != null) {
                                        weekItem.expanded = true;
                                    } else {
                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                }
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            // The refresh comes after the expand flag is set, so the first layout already shows
            // the chosen section open.
            ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
            if (itemAdapter != null) {
                itemAdapter.updateDataSet(this.sections, false);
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
     * Takes every child whose selectionState is 0 out of its section and out of junkList,
     * collecting the file paths. It then refreshes the grid, switches to the empty view if
     * junkList is now empty, and hands the paths to deleteJunkFiles on a new thread.
     */
    public final void deleteSelected() {
        // Declared final because the anonymous Runnable below captures it and reads it after this
        // method returns.
        final ArrayList filePaths = new ArrayList();
        for (SpecialCleanDetailHeadItem section : this.sections) {
            // Taken children are gathered in this list first and removed from section.children in
            // a second loop, because removing them while iterating section.children would throw
            // ConcurrentModificationException.
            ArrayList selected = new ArrayList();
            for (Iterator<CleanImageDetailAdapter> it = section.children.iterator(); it.hasNext(); ) {
                CleanImageDetailAdapter next = it.next();
                if (next.selectionState == 0) {
                    selected.add(next);
                    // junkList is not the collection being iterated, so it can be changed inside
                    // this loop.
                    this.junkList.remove(next.junkInfo);
                }
            }
            Iterator it2 = selected.iterator();
            while (it2.hasNext()) {
                CleanImageDetailAdapter cleanImageDetailAdapter = (CleanImageDetailAdapter) it2.next();
                filePaths.add(cleanImageDetailAdapter.junkInfo.filePath);
                // Every taken entry is also handed to JunkInfoCache before it leaves its section.
                JunkInfoCache.addJunkInfo(cleanImageDetailAdapter.junkInfo);
                Preconditions.checkNotNull(cleanImageDetailAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(cleanImageDetailAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // totalSize shrinks only when the child was really removed. For example, a header
                // at 5000 bytes that loses a 1200-byte child drops to 3800.
                if (section.children.remove(cleanImageDetailAdapter)) {
                    section.totalSize -= cleanImageDetailAdapter.junkInfo.fileSize;
                }
            }
        }
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateDataSet(this.sections, false);
            // Once the last entry is gone, the grid is hidden (8 is View.GONE) and the empty image
            // and label are shown (0 is View.VISIBLE).
            if (this.junkList.isEmpty()) {
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(8);
                    AppCompatImageView appCompatImageView = this.emptyImage;
                    if (appCompatImageView != null) {
                        appCompatImageView.setVisibility(0);
                        TextView textView = this.emptyLabel;
                        if (textView != null) {
                            textView.setVisibility(0);
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            // The collected file paths are handled on a background thread
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    JunkDetailFragment.deleteJunkFiles(filePaths);
                }
            }).start();
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Only closes the host dialog; nothing is deleted and junkList is left unchanged.
     */
    public static final void onBackClick(JunkDetailFragment junkDetailFragment, View view) {
        Preconditions.checkNotNullParameter(junkDetailFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity baseDialogActivity = junkDetailFragment.host;
        if (baseDialogActivity != null) {
            baseDialogActivity.dismissDialog();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Runs on the thread that deleteSelected starts, so the recycle bin work stays off the main
     * thread.
     */
    public static final void deleteJunkFiles(ArrayList filePaths) {
        Preconditions.checkNotNullParameter(filePaths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecycleBinHelper.INSTANCE.addToRecycleBin(filePaths);
    }

    /**
     * Dismisses the dialog first. On API 23 and above, when the permission is not held, it stores
     * the callback and requests the permission with request code 0, and deletion and the callback
     * wait for onRequestPermissionsResult. Otherwise it deletes at once and invokes the callback
     * right away. Below API 23 there are no runtime permission requests, so the direct path is
     * always taken.
     */
    public static final void onCleanClick(JunkDetailFragment junkDetailFragment, Callback callback, View view) {
        Preconditions.checkNotNullParameter(junkDetailFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity baseDialogActivity = junkDetailFragment.host;
        if (baseDialogActivity != null) {
            baseDialogActivity.dismissDialog();
            BaseDialogActivity baseDialogActivity2 = junkDetailFragment.host;
            if (baseDialogActivity2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (ContextCompat.checkSelfPermission(baseDialogActivity2, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
                junkDetailFragment.deleteCallback = callback;
                junkDetailFragment.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
            } else {
                junkDetailFragment.deleteSelected();
                callback.invoke();
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any context that is
        // not a BaseDialogActivity.
        this.host = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = layoutInflater.inflate(R.layout.fragment_special_clean_detail, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.empty_image_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.emptyImage = (AppCompatImageView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.empty_label);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.emptyLabel = (TextView) findViewById3;
        // When no data arrived before this point, the empty view is shown, but the sections and
        // grid are still built below.
        if (this.junkList.isEmpty()) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setVisibility(8);
                AppCompatImageView appCompatImageView = this.emptyImage;
                if (appCompatImageView != null) {
                    appCompatImageView.setVisibility(0);
                    TextView textView = this.emptyLabel;
                    if (textView != null) {
                        textView.setVisibility(0);
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        BaseDialogActivity baseDialogActivity = this.host;
        if (baseDialogActivity != null) {
            String stringRes = getString(R.string.wx_clean_detail_within_a_week);
            Preconditions.checkNotNull(stringRes, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.weekSection = new SpecialCleanDetailHeadItem(baseDialogActivity, stringRes);
            // The order in which sections are added is the order in which their rows appear in the
            // grid.
            this.sections.add(this.weekSection);
            BaseDialogActivity baseDialogActivity2 = this.host;
            if (baseDialogActivity2 != null) {
                String stringRes2 = getString(R.string.wx_clean_detail_within_a_month);
                Preconditions.checkNotNull(stringRes2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.monthSection = new SpecialCleanDetailHeadItem(baseDialogActivity2, stringRes2);
                this.sections.add(this.monthSection);
                BaseDialogActivity baseDialogActivity3 = this.host;
                if (baseDialogActivity3 != null) {
                    String stringRes3 = getString(R.string.wx_clean_detail_within_half_a_year);
                    Preconditions.checkNotNull(stringRes3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.halfYearSection = new SpecialCleanDetailHeadItem(baseDialogActivity3, stringRes3);
                    this.sections.add(this.halfYearSection);
                    BaseDialogActivity baseDialogActivity4 = this.host;
                    if (baseDialogActivity4 != null) {
                        String stringRes4 = getString(R.string.wx_clean_detail_half_a_year_ago);
                        Preconditions.checkNotNull(stringRes4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.oldSection = new SpecialCleanDetailHeadItem(baseDialogActivity4, stringRes4);
                        this.sections.add(this.oldSection);
                        // Each section reports its changes back through onChanged.
                        for (SpecialCleanDetailHeadItem section : this.sections) {
                            section.setChangeListener(this);
                        }
                        this.adapter = new ItemAdapter<>(this.sections);
                        BaseDialogActivity baseDialogActivity5 = this.host;
                        if (baseDialogActivity5 != null) {
                            // The grid has three columns; item tiles take one cell each.
                            SmoothScrollGridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(baseDialogActivity5, 3);
                            // Section headers span the whole row of three columns
                            smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    ItemAdapter<BaseItem<?>> itemAdapter = JunkDetailFragment.this.adapter;
                                    if (itemAdapter == null) {
                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    // Header rows return 3 and fill a whole row; every other item
                                    // takes a single cell.
                                    return itemAdapter.getItem(position) instanceof SpecialCleanDetailHeadItem ? 3 : 1;
                                }
                            });
                            RecyclerView recyclerView2 = this.recyclerView;
                            if (recyclerView2 != null) {
                                recyclerView2.setLayoutManager(smoothScrollGridLayoutManager);
                                RecyclerView recyclerView3 = this.recyclerView;
                                if (recyclerView3 != null) {
                                    ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
                                    if (itemAdapter != null) {
                                        recyclerView3.setAdapter(itemAdapter);
                                        RecyclerView recyclerView4 = this.recyclerView;
                                        if (recyclerView4 != null) {
                                            recyclerView4.setItemAnimator(new AlphaItemAnimator());
                                            // Fills and expands the sections only now, after the
                                            // adapter is attached, so the refresh inside
                                            // distributeJunk reaches a live RecyclerView.
                                            distributeJunk();
                                            return inflate;
                                        }
                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int length = permissions.length;
        int index = 0;
        while (index < length) {
            String permission = permissions[index];
            // index is advanced before the check, so grantResults[index - 1] is the result for
            // this permission.
            index++;
            // A permission the user refused starts nothing
            if (grantResults[index - 1] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                deleteSelected();
                if (deleteCallback != null) {
                    deleteCallback.invoke();
                }
                return;
            }
        }
    }

    /**
     * Appends rather than replaces, so a second call adds to the earlier entries. Only entries
     * present when onCreateView runs are placed into sections by distributeJunk.
     */
    public final void setJunkData(int category, List<AppJunkInfo> junkInfos) {
        Preconditions.checkNotNullParameter(junkInfos, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.category = category;
        this.junkList.addAll(junkInfos);
    }
}
