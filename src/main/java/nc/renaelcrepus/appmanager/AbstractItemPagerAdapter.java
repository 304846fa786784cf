/*
 * Serves ViewPager pages from a list of ready-made views held by the ItemPagerAdapter subclass,
 * which each method reaches by casting this. The view itself is used as the page key:
 * instantiateItem attaches it to the container, destroyItem detaches it, and isViewFromObject
 * matches the two by identity.
 */
package nc.renaelcrepus.appmanager;

import androidx.viewpager.widget.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Base abstract adapter class for item page.
 *
 * @see View
 */
public abstract class AbstractItemPagerAdapter extends PagerAdapter {

  public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  @Override
  public int getCount() {
    // The page count is the size of the panel list, and positions index straight into that list.
    return ((ItemPagerAdapter) this).pageItems.panels.size();
  }

  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object page = ((ItemPagerAdapter) this).pageItems.panels.get(position);
    Preconditions.checkNotNull(page, StringDecoder.decode(new byte[]{}, new byte[]{}));
    View view = (View) page;
    // The view is added only if it has no parent, so a view that is still attached is not added
    // twice; addView throws IllegalStateException for a child that already has a parent.
    if (view.getParent() == null) {
      container.addView(view);
    }
    return view;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions
        .stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
    // Page objects that are not views are ignored.
    if (object instanceof View) {
      container.removeView((View) object);
    }
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Identity comparison works because instantiateItem returns the view itself as the key.
    return view == object;
  }

}
