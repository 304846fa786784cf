/*
 * Keeps the tab strip in step with the ViewPager. While a swipe is in progress it cross-fades the
 * fill of the current tab and the tab to its right. Once a page settles it moves the selected
 * state from the previously recorded tab to the new one. The activity's launchCount field holds
 * that recorded position: it is read on every scroll callback and overwritten whenever a callback
 * does not fade tabs. onPageSelected separately tells FragmentLifecycle pages they were selected
 * and logs an event for each tab.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.main.MainActivity;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * This listener reads and writes the activity's tabLayout, pages and launchCount. Each tab's
     * custom view must be a NavTabView or the casts below fail.
     */
    public final MainActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View nextView = null;
        // An offset of 0 means the pager rests exactly on position.
        if (positionOffset == 0.0F) {
            MainActivity mainActivity = this.activity;
            int previousPosition = mainActivity.launchCount;
            // Only a change of page swaps the selected state, so repeated settled callbacks at the
            // same position change nothing here.
            if (position != previousPosition) {
                TabLayout tabLayout = mainActivity.tabLayout;
                if (tabLayout == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                TabLayout.Tab previousTab = tabLayout.getTabAt(previousPosition);
                View previousView;
                if (previousTab == null) {
                    previousView = null;
                } else {
                    previousView = previousTab.getCustomView();
                }

                if (previousView == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                ((NavTabView) previousView).setUserSelected(false);
                TabLayout currentLayout = this.activity.tabLayout;
                if (currentLayout == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                TabLayout.Tab currentTab = currentLayout.getTabAt(position);
                View currentView;
                if (currentTab == null) {
                    currentView = null;
                } else {
                    currentView = currentTab.getCustomView();
                }

                if (currentView == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                ((NavTabView) currentView).setUserSelected(true);
            }
        }

        // Fading runs only while the swipe starts from the recorded page. A swipe reported from
        // another position falls through and records that position instead.
        if (positionOffset != 0.0F) {
            MainActivity mainActivity = this.activity;
            if (position == mainActivity.launchCount && positionOffset < 1.0F) {
                TabLayout tabLayout = mainActivity.tabLayout;
                if (tabLayout == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                TabLayout.Tab currentTab = tabLayout.getTabAt(position);
                View currentView;
                if (currentTab == null) {
                    currentView = null;
                } else {
                    currentView = currentTab.getCustomView();
                }

                if (currentView == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                ((NavTabView) currentView).setFillAlpha(1 - positionOffset);
                int nextPosition = position + 1;
                // From index 3 onward there is no tab to the right to fade.
                if (nextPosition < 4) {
                    TabLayout nextLayout = this.activity.tabLayout;
                    if (nextLayout == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    TabLayout.Tab nextTab = nextLayout.getTabAt(nextPosition);
                    if (nextTab != null) {
                        nextView = nextTab.getCustomView();
                    }

                    if (nextView == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    ((NavTabView) nextView).setFillAlpha(positionOffset);
                    // Returning here leaves launchCount unchanged during the swipe, so the settle
                    // check above still compares against the page the swipe started from.
                    return;
                }

                return;
            }
        }

        // Reached when the page has settled or the scroll is reported from another position. For
        // example, settling on 2 after starting at 1 first swaps the selection and then records 2.
        this.activity.launchCount = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Object page = this.activity.pages.get(position);
        if (page instanceof FragmentLifecycle) {
            ((FragmentLifecycle) page).onSelected();
        }

        String eventName;
        // Positions 0 to 4 each map to their own event name; any other position returns without
        // logging.
        switch (position) {
            case 0:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                return;
        }

        TaskExecutor.logInfo(eventName);
    }

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
}
