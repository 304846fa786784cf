/*
 * Fragment showing the tool list. onAttach stores the host activity. onCreateView returns an empty
 * full-size frame and inflates fragment_main_tool into it through ViewInflater. The inflater's
 * callback, initToolView, adds the view, pads it for the status bar and creates toolPresenter.
 * onResume then adds or removes two optional list items according to which packages AppInfoCache
 * reports as installed.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oh.app.R;

import java.util.HashSet;

public final class MainToolFragment extends BaseFragment implements FragmentLifecycle {

    /**
     * Set in onAttach by a cast, so attaching to a context that is not a BaseDialogActivity throws
     * ClassCastException.
     */
    public BaseDialogActivity host;
    public ToolsListController toolPresenter;

    // Adds the inflated tool layout below the status bar and builds the list controller for it.
    public static final void initToolView(FrameLayout layout, MainToolFragment fragment, View view, int resId, ViewGroup parent) {
        layout.addView(view);
        View rootView = view.findViewById(R.id.root_view);
        // Top padding equal to the status bar height keeps the list content from drawing under the
        // status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        fragment.toolPresenter = new ToolsListController(fragment.host, view);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsListController presenter = this.toolPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), this.toolPresenter);
        ToolsListController presenter = this.toolPresenter;
        // toolPresenter stays null until the inflation callback has run, so a resume before that
        // changes nothing.
        if (presenter != null) {
            HashSet<String> packageNames = AppInfoCache.INSTANCE.getPackageNameSet();
            presenter.showQqCleaner = packageNames.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (presenter.showQqCleaner) {
                if (!presenter.items.contains(presenter.qqCleanItem)) {
                    // The item is added only when absent, so repeated resumes never duplicate it.
                    // The adapter is refreshed only when the list actually changed.
                    presenter.items.add(2, presenter.qqCleanItem);
                    presenter.adapter.updateDataSet(presenter.items, false);
                }
            } else if (presenter.items.remove(presenter.qqCleanItem)) {
                presenter.adapter.updateDataSet(presenter.items, false);
            }
            boolean firstInstalled = packageNames.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Either of the two packages being installed is enough to show the douyin item.
            boolean anyInstalled = packageNames.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) | firstInstalled;
            if (anyInstalled) {
                if (presenter.items.contains(presenter.douyinCleanItem)) {
                    // Already present, so the method returns without refreshing the adapter.
                    return;
                }
                // The qq item sits at index 2, ahead of this slot, so the insert index is 7 when
                // it is shown and 6 when it is not.
                if (presenter.showQqCleaner) {
                    presenter.items.add(7, presenter.douyinCleanItem);
                } else {
                    presenter.items.add(6, presenter.douyinCleanItem);
                }
            } else {
                if (!presenter.items.remove(presenter.douyinCleanItem)) {
                    return;
                }
            }
            presenter.adapter.updateDataSet(presenter.items, false);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseDialogActivity host = this.host;
        FrameLayout layout = new FrameLayout(host);
        // -1 is MATCH_PARENT, so the frame fills its container in both directions.
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Activity activity = this.host;
        Context applicationContext = activity.getApplicationContext();
        new ViewInflater(applicationContext)
                .inflate(R.layout.fragment_main_tool, layout,
                (view, resId, parent) -> initToolView(layout, this, view, resId, parent));
        // The frame is returned right away; the tool layout is added to it when the inflation
        // callback runs.
        return layout;
    }

    @Override
    public void onSelected() {
        // Selecting the fragment only writes a log line through TaskExecutor.logInfo.
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
