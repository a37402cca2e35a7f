/*
 * Supplies pages for a pager from a list of data items. For each new page it asks the
 * GestureController for a fresh TouchGestureDetector, which builds the holder and binds one data
 * item to it. The detector is kept in the holder's tag, so obtainView can later rebind an existing
 * holder without a new factory call. When a page is destroyed, its detector's release is called if
 * the View's tag holds one.
 */
package cn.brivovia.library.uikit.generic.loopviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one LoopViewHolder per page from a new factory and binds it to the data at the same index.
 */
public class LoopPagerAdapter<V extends LoopViewHolder, D> extends PagerAdapter {

    private List<V> views = new ArrayList<>();

    private GestureController<V, D> factory;
    /**
     * This is the caller's list itself, not a copy, so addData changes the list the caller passed
     * in.
     */
    protected List<D> data;

    public LoopPagerAdapter(GestureController<V, D> factory, List<D> data) {
        this.factory = factory;
        this.data = data;
    }

    public void addData(List<D> data) {
        addData(data, false);
    }

    /**
     * No notifyDataSetChanged is issued here, so the caller must trigger it before the pager sees
     * the new count. With clear set, the old items are dropped first, so the count becomes the
     * size of the new list.
     */
    public void addData(List<D> data, boolean clear) {
        if (clear) {
            this.data.clear();
        }
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned object is the page's View itself, which is why isViewFromObject can compare
        // by identity.
        return createView(container, position);
    }

    public View createView(ViewGroup container, int position) {
        V view = obtainView(position, null, container);
        container.addView(view.getView());
        views.add(view);

        return view.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View) object;

        // release runs only when the View's tag is a TouchGestureDetector.
        if (view.getTag() instanceof TouchGestureDetector) {
            ((TouchGestureDetector) view.getTag()).release();
        }
        container.removeView(view);
        views.remove(view);
    }

    /**
     * Passing null builds a new holder through a new detector; passing an existing holder reuses
     * the detector kept in its tag. Binding is skipped when the data is null or empty, and
     * position must be below data.size() or List.get throws.
     */
    public V obtainView(int position, V view, ViewGroup container) {
        TouchGestureDetector<V, D> viewHolderFactory;

        if (view == null) {
            viewHolderFactory = factory.createDetector();
            view = viewHolderFactory.createHolder(container.getContext(), container);
            view.setTag(viewHolderFactory);
        } else {
            viewHolderFactory = (TouchGestureDetector<V, D>) view.getTag();
        }

        if (data != null && !data.isEmpty()) {
            viewHolderFactory.bindHolder(container.getContext(), view, data.get(position));
        }

        return view;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
