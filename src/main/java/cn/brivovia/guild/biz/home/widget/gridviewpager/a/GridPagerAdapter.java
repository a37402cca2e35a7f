/*
 * Turns a GridAdapter into ViewPager pages, each a GridView backed by a GridPageAdapter for its
 * index. It keeps a PageIndicator's page count and visibility matched to the number of pages.
 * Grids of destroyed pages are queued and reused for later pages instead of building new ones.
 * Because getItemPosition always reports POSITION_NONE, a data change makes the ViewPager drop and
 * recreate every page.
 */
package cn.brivovia.guild.biz.home.widget.gridviewpager.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.brivovia.library.uilib.generic.PageIndicator;

import java.util.LinkedList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> recycledViews;
    private GridAdapter gridAdapter;
    private PageIndicator indicator;
    /**
     * When false, an indicator with one page or none is hidden.
     */
    private boolean showIndicatorOnePage = false;

    public GridPagerAdapter(GridAdapter gridAdapter) {
        recycledViews = new LinkedList<>();
        this.gridAdapter = gridAdapter;
    }

    public void setIndicator(PageIndicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            updateIndicator(getCount());
        }
    }

    public void setShowIndicatorOnePage(boolean showOnePage) {
        showIndicatorOnePage = showOnePage;
        // Runs setIndicator again so the new visibility rule applies at once.
        setIndicator(this.indicator);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Treats the indicator's child count as its current page count and rebuilds the indicator
        // only when the two differ, then reselects the page the GridAdapter last recorded.
        if (indicator != null && getCount() != indicator.getChildCount()) {
            updateIndicator(getCount());
            if (gridAdapter != null) {
                int index = gridAdapter.getCurrentPage();
                indicator.setCurrentItem(index);
            }
        }
    }

    private void updateIndicator(int itemCount) {
        if (indicator == null) {
            return;
        }
        if (itemCount <= 1 && !showIndicatorOnePage) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        indicator.setItemCount(itemCount);
    }

    @Override
    public int getCount() {
        int count = gridAdapter.getCount();
        int pages;
        if (count == 0) {
            pages = 0;
        } else {
            // Rounds up: 7 items at 3 per page give (7-1)/3+1 = 3 pages.
            pages = (count - 1) / gridAdapter.getPageItemCount() + 1;
        }
        return pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = null;
        if (recycledViews == null || recycledViews.size() == 0) {
            gridView = gridAdapter.createGridView(container);
            gridView.setNumColumns(gridAdapter.getColumnCount());

            gridView.setAdapter(new GridPageAdapter(gridAdapter, position));
        } else {
            // Reuses the oldest recycled grid, resetting its columns, owner and page index, then
            // notifies it so it shows the new page's items.
            gridView = recycledViews.remove(0);
            gridView.setNumColumns(gridAdapter.getColumnCount());
            GridPageAdapter adapter = (GridPageAdapter) gridView.getAdapter();
            if (adapter != null) {
                adapter.setGridAdapter(gridAdapter);
                adapter.setPageIndex(position);
                adapter.notifyDataSetChanged();
            }
        }
        container.addView(gridView, 0);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Queues the removed grid for instantiateItem to reuse.
        recycledViews.add((GridView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on notifyDataSetChanged, so each page picks up new
        // counts and contents.
        return POSITION_NONE;
    }

}
