/*
 * Forwards page selections on the home ViewPager to HomeMainView and tracks the last selected page
 * so it can tell forward moves from backward ones.
 */
package nc.renaelcrepus.appmanager;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.center.HomeMainView;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeMainView homeView;
    public int lastPage;

    public HomePageChangeListener(HomeMainView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        HomeMainView.onPageChanged(homeView, page);
        // Direction is checked only with two or more page views; page 0 to 1 counts as forward, 1
        // to 0 as backward, and reselecting the same page as neither.
        if (homeView.pageViews.size() >= 2) {
            if (page > lastPage) {
                //左滑
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (page < lastPage) {
                //右滑
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }

        // lastPage starts at 0 and updates on every selection, even with fewer than two pages, so
        // the next comparison uses the page just shown.
        lastPage = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
