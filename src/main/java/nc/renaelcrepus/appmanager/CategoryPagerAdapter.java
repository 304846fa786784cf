/*
 * Pager adapter whose pages are prebuilt views held by the subclass, which must also be a
 * CategoryPagerHost because every callback casts this to reach pages.pageViews. Each view serves
 * as its own page key: instantiateItem attaches and returns it, destroyItem detaches it, and
 * isViewFromObject matches by identity.
 */
package nc.renaelcrepus.appmanager;

import androidx.viewpager.widget.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class CategoryPagerAdapter extends PagerAdapter {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public int getCount() {
        return ((CategoryPagerHost) this).pages.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object object = ((CategoryPagerHost) this).pages.pageViews.get(position);
        Preconditions.checkNotNullExpressionValue(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = (View) object;
        // Skips adding a view that already has a parent, because a ViewGroup rejects a child that
        // is already attached, and the same view object is handed out each time its position is
        // instantiated.
        if (view.getParent() == null) {
            viewGroup.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        // Only View keys are removed, and the view stays in pageViews for reuse.
        if (object instanceof View) {
            viewGroup.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return view == object;
    }
}
