/*
 * Presents one page of a GridAdapter to a GridView. It turns each page-local position into a
 * global one, pageIndex times the page size plus the position, and delegates to the GridAdapter.
 * The page index and owner can be reset, so GridPagerAdapter can reuse a recycled GridView for
 * another page.
 */
package cn.brivovia.guild.biz.home.widget.gridviewpager.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class GridPageAdapter extends BaseAdapter {
    private int pageIndex;
    GridAdapter gridAdapter;

    public GridPageAdapter(GridAdapter adapter, int pageIndex) {
        this.pageIndex = pageIndex;
        gridAdapter = adapter;
    }

    public void setGridAdapter(GridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
    }

    /**
     * After changing the index, call notifyDataSetChanged as GridPagerAdapter does, so the grid
     * redraws for the new page.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return gridAdapter.getPageItemCount();
    }

    @Override
    public int getCount() {
        int pageSize = gridAdapter.getPageItemCount();
        // A full page shows pageSize items; a page at or past GridAdapter.getPageCount shows what
        // remains. With 7 items and 3 per page, page 2 gives 7 - 2*3 = 1.
        if (pageIndex >= gridAdapter.getPageCount()) {
            return gridAdapter.getCount() - pageIndex * pageSize;
        }
        return pageSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the page position to the global one, like getItem and getView.
        return gridAdapter.getItemViewType(toGlobalPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return gridAdapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return gridAdapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return gridAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return gridAdapter.isEnabled(toGlobalPosition(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return gridAdapter.getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean isEmpty() {
        return gridAdapter.isEmpty();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public Object getItem(int position) {
        return gridAdapter.getItem(toGlobalPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return gridAdapter.getItemId(toGlobalPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return gridAdapter.getView(toGlobalPosition(position), convertView, parent);
    }

    public int toGlobalPosition(int position) {
        return computePosition(pageIndex, position, gridAdapter.getPageItemCount());
    }

    /**
     * Example: page 2, position 1, page size 3 gives global position 7.
     */
    public static int computePosition(int pageIndex, int position, int pageSize) {
        return pageIndex * pageSize + position;
    }
}
