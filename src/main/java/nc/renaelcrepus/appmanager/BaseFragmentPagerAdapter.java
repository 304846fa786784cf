package nc.renaelcrepus.appmanager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pager adapter whose pages are the app's fragments. */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /** @param behavior 1 = only the current page is resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) */
    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public abstract BaseFragment getItem(int position);
}
