/*
 * Pager adapter that builds each page from an ItemHolder made by the factory and binds it to the
 * item at that position. The holder is stored as the view's tag, so destroyItem can release it
 * when the page leaves. Every live page view is tracked in views, added on instantiate and removed
 * on destroy.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ItemPagerAdapter<T> extends PagerAdapter {
    /**
     * view holder factory
     */
    private ViewHolderFactory factory;
    /**
     * data collections
     */
    protected List<T> items = new ArrayList<T>();

    /**
     * all views in sliding
     */
    public List<View> views = new ArrayList<View>();

    private View currentView;

    /**
     * Instantiates a new Item pager adapter.
     *
     * @param factory the view holder factory
     * @param items   the items
     */
    public ItemPagerAdapter(ViewHolderFactory factory, List<T> items) {
        this.factory = factory;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are returned as their own views from instantiateItem, so identity is the match
        // test.
        return arg0 == arg1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ItemHolder holder = factory.createHolder();
        View view = holder.createView(container.getContext());
        // The tag keeps the holder with its view so destroyItem can reach it later.
        view.setTag(holder);
        // Binding is skipped for a null or empty list, leaving the holder's unbound view.
        if (items != null && !items.isEmpty()) {
            holder.bind(container.getContext(), position, items.get(position));
        }
        container.addView(view);
        views.add(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View) object;
        // The type check guards against views whose tag was not set by this adapter.
        if (view.getTag() instanceof ItemHolder) {
            ((ItemHolder) view.getTag()).release();
        }
        container.removeView(view);
        views.remove(view);
    }


    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
        super.setPrimaryItem(container, position, object);
    }
}
