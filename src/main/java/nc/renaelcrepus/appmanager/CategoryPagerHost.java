package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.center.HomeMainView;

/** Pages of the home card: the page views its {@link HomeMainView} holds. */
public final class CategoryPagerHost extends CategoryPagerAdapter {

    public final HomeMainView pages;

    public CategoryPagerHost(HomeMainView pages) {
        this.pages = pages;
    }
}
