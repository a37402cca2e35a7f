package cn.brivovia.library.uilib.generic.loopviewpager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the caller's adapter in a loop: raw positions run over the real count plus 2, raw 0 shows
 * the last real page and the last raw position shows the first, so the pager can jump between the
 * boundary copies and the real pages without a visible change. With boundaryCaching the pages at
 * the first and last real positions are kept instead of destroyed, ready for the boundary copies.
 */
class LoopPagerAdapter extends PagerAdapter {
    final PagerAdapter realAdapter;
    boolean boundaryCaching;
    private SparseArray<Object> boundaryViews = new SparseArray<Object>();

    LoopPagerAdapter(PagerAdapter realAdapter) {
        this.realAdapter = realAdapter;
    }

    /** Raw to real: with 3 real pages, raw 0 gives 2, raw 1 gives 0 and raw 4 gives 0. */
    int getRealPosition(int position) {
        int realCount = realAdapter.getCount();
        if (realCount == 0) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        boundaryViews = new SparseArray<Object>();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int realCount = realAdapter.getCount();
        return realCount == 0 ? 0 : realCount + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        if (boundaryCaching) {
            Object cached = boundaryViews.get(position);
            if (cached != null) {
                boundaryViews.remove(position);
                return cached;
            }
        }
        return realAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = getRealPosition(position);
        if (boundaryCaching && (position == 1 || position == realAdapter.getCount())) {
            boundaryViews.put(position, object);
        } else {
            realAdapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        realAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        realAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return realAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        realAdapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return realAdapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        realAdapter.setPrimaryItem(container, position, object);
    }
}
