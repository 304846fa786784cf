package nc.renaelcrepus.appmanager;

import androidx.fragment.app.FragmentManager;

import com.oh.app.main.MainActivity;

public final class MainPagerAdapter extends BaseFragmentPagerAdapter {
    public final MainActivity activity;

    @Override
    public BaseFragment getItem(int position) {
        Object obj = this.activity.pages.get(position);
        Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (BaseFragment) obj;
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
