/*
 * Pages through a fixed list of prebuilt views. Each page's key object is its view:
 * instantiateItem adds the view to the container and returns it, isViewFromObject compares by
 * identity, and destroyItem removes the view again.
 */
package nc.renaelcrepus.appmanager;

import androidx.viewpager.widget.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

    public final List<View> views;

    public ViewPagerAdapter(List<? extends View> list) {
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Keeps the caller's list rather than copying it, so the page count follows that list.
        this.views = (List<View>) list;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removes the view by position and ignores the key object, which is that same view.
        viewGroup.removeView(this.views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewGroup.addView(this.views.get(position));
        return this.views.get(position);
    }
}
