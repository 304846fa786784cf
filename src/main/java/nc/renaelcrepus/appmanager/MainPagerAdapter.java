/*
 * Pager adapter that serves pages straight from the owning MainActivity's pages list, so the count
 * and each page follow that list as it stands whenever the pager asks.
 */
package nc.renaelcrepus.appmanager;

import androidx.fragment.app.FragmentManager;

import com.oh.app.main.MainActivity;

public final class MainPagerAdapter extends BaseFragmentPagerAdapter {
    public final MainActivity activity;

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment page = this.activity.pages.get(position);
        Preconditions.checkNotNull(page, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return page;
    }

    @Override
    public int getCount() {
        return this.activity.pages.size();
    }

    public MainPagerAdapter(FragmentManager fragmentManager, MainActivity mainActivity) {
        super(fragmentManager, 1);
        this.activity = mainActivity;
    }
}
