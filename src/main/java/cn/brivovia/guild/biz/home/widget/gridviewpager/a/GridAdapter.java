/*
 * Holds all grid items as one BaseAdapter and owns the GridPagerAdapter that splits them into
 * pages of rows times columns, which is 1 by 3 by default. Subclasses supply the item count and
 * views; indicator settings pass through to the pager adapter.
 */
package cn.brivovia.guild.biz.home.widget.gridviewpager.a;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.uilib.generic.PageIndicator;

public abstract class GridAdapter extends BaseAdapter {
    private final GridPagerAdapter pagerAdapter;
    private int currentPage = 0;

    public GridAdapter() {
        pagerAdapter = new GridPagerAdapter(this);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        return 1;
    }

    public int getPageItemCount() {
        return getRowCount() * getColumnCount();
    }

    /**
     * Counts only full pages: 7 items at 3 per page give 2, which lets GridPageAdapter see that
     * page 2 is a partial last page. GridPagerAdapter rounds up to get the real page count.
     */
    public int getPageCount() {
        return getCount() / (getRowCount() * getColumnCount());
    }

    public GridPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Forwards to the pager adapter instead of calling super, so the ViewPager rebuilds the page
     * grids.
     */
    @Override
    public void notifyDataSetChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    public GridView createGridView(ViewGroup parent) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        GridView gridView = new GridView(parent.getContext());
        gridView.setLayoutParams(layoutParams);
        gridView.setSelector(GuildResources.ColorRes.transparent_00);
        gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(10);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        return gridView;
    }

    public void setIndicator(PageIndicator indicator) {
        if (pagerAdapter != null) {
            pagerAdapter.setIndicator(indicator);
        }
    }

    public void setShowIndicatorOnePage(boolean showOnePage) {
        if (pagerAdapter != null) {
            pagerAdapter.setShowIndicatorOnePage(showOnePage);
        }
    }


}
