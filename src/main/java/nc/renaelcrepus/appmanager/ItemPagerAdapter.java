package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.ant.center.HomeMainView;

/** Pages of the home panel: the panel views its {@link HomeMainView} holds. */
public final class ItemPagerAdapter extends AbstractItemPagerAdapter {

    public final HomeMainView pageItems;

    public ItemPagerAdapter(HomeMainView pageItems) {
        this.pageItems = pageItems;
    }
}
