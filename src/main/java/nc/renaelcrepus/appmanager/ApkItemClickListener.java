package nc.renaelcrepus.appmanager;

import android.view.View;

/** Row clicks of the APK list: a click on an APK shows its info dialog (install / delete). */
public final class ApkItemClickListener implements ItemAdapter.OnItemClickListener {
    public final ApkManagerFragment fragment;

    public ApkItemClickListener(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return ApkManagerFragment.showApkInfoDialog(this.fragment, view, position);
    }
}
