package nc.renaelcrepus.appmanager;

import android.view.View;

/** Row clicks of the installed app list: a click on an app shows its info dialog (version, size, uninstall). */
public final class AppListListener implements ItemAdapter.OnItemClickListener {
    public final AppManagerAppFragment fragment;

    public AppListListener(AppManagerAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return AppManagerAppFragment.showAppInfoDialog(this.fragment, view, position);
    }
}
