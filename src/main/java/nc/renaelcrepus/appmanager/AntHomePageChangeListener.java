/*
 * Page-change listener for the ViewPager of a HomeMainView. Each selection is passed to
 * HomeMainView.selectPage, and when there are two or more panels the direction of the move,
 * forward or back from the last selected page, picks a branch that ends in TaskExecutor.prepare.
 * lastPosition holds the previously selected page and starts at 0.
 */
package nc.renaelcrepus.appmanager;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.ant.center.HomeMainView;

public final class AntHomePageChangeListener
implements ViewPager.OnPageChangeListener {
    public final HomeMainView homeView;
    public int lastPosition;

    public AntHomePageChangeListener(HomeMainView homeMainView) {
        this.homeView = homeMainView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeMainView.selectPage(this.homeView, position);
        // With fewer than two panels no direction is tracked; reselecting the same page takes
        // neither branch.
        if (this.homeView.panels.size() >= 2) {
            if (position > this.lastPosition) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (position < this.lastPosition) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        // Stored after the comparison, so the next selection is compared against this page.
        this.lastPosition = position;
    }
}
