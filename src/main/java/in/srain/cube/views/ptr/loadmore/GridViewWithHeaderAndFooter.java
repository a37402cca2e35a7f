/*
 * Wraps the given ListAdapter in an adapter that lays out header rows, the original items and
 * footer rows as one run of grid cells. Each header or footer fills a whole row: the row's first
 * cell holds the view in a FullWidthLayout that measures it across the grid's content width, and
 * the other cells are invisible SpacerViews as tall as that view. When footers exist, the last
 * item row is padded with empty cells so footers start on a new row. Adding headers or footers, or
 * changing the column count, notifies the wrapper, which reads the shared lists each time it
 * counts or builds cells.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items and footer views below them. Each header or
 * footer takes a whole row: its first cell holds the view laid out across the grid's full width,
 * the other cells of the row are empty spacers of the same height. a(View) adds a header.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Kept in insertion order; header row r of the grid shows headerViews.get(r), and the same
     * holds for footer rows.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private ListAdapter originalAdapter;
    private WrapperAdapter wrapperAdapter;
    /**
     * Holds the count passed to setNumColumns so getColumns can use it before the grid has
     * resolved its own count.
     */
    private int numColumns = AUTO_FIT;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a header view (a full-width row above the items). */
    public void a(View header) {
        addHeaderView(header);
    }

    public void addHeaderView(View header) {
        // The wrapper reads this list on each count, so a notify is enough; before setAdapter
        // there is no wrapper and the view is picked up when the adapter is set.
        headerViews.add(header);
        notifyWrapper();
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyWrapper();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Stored before super so a layout pass set off by super already sees the new count through
        // getColumns.
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
        notifyWrapper();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        // A new wrapper is built on each call and registers its own observer on the given adapter;
        // a null adapter leaves the grid with no adapter.
        wrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    /** The adapter given to setAdapter, without the header and footer rows. */
    public ListAdapter getOriginalAdapter() {
        return originalAdapter;
    }

    private void notifyWrapper() {
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    int getColumns() {
        // With AUTO_FIT (negative) the grid's resolved count is used, e.g. 3; if that is not
        // positive either, 1 is returned, so the cell arithmetic never divides by zero.
        int columns = numColumns > 0 ? numColumns : getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Holds a header or footer and measures it across the grid's full content width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width minus its side padding, e.g. 1080 - 24 - 24 = 1032 px,
            // forced as an exact width so the view spans the row and not one cell.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            // Before the grid is measured the width is 0 or less, and the cell's own spec is kept.
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** An empty cell of a header or footer row, as high as that row's view. */
    private static class SpacerView extends View {
        View rowView;

        SpacerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Matches the height of the row's full-width view so every cell of the row is as tall
            // as it; padding spacers have no row view and measure 0 high.
            int height = rowView == null ? 0 : rowView.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class WrapperAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        WrapperAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the original adapter's changes so the grid recounts and redraws the wrapped
            // cells.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Each header takes a full row: 2 headers in 3 columns give 6 cells.
            return headerViews.size() * getColumns();
        }

        /** Items plus empty cells that fill the last item row, so footers start on a new row. */
        private int itemCells() {
            int count = adapter.getCount();
            if (footerViews.isEmpty()) {
                return count;
            }
            int columns = getColumns();
            // Rounds up to whole rows only when footers follow: 7 items in 3 columns give (7 + 2)
            // / 3 * 3 = 9 cells, 2 of them empty.
            return (count + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // Example with 1 header, 7 items, 1 footer and 3 columns: 3 + 9 + 3 = 15 cells.
            return headerCells() + itemCells() + footerViews.size() * getColumns();
        }

        @Override
        public Object getItem(int position) {
            // Positions in header, padding or footer cells have no item and give null; getItemId
            // gives -1 and isEnabled false for them in the same way.
            int itemPosition = position - headerCells();
            if (itemPosition >= 0 && itemPosition < adapter.getCount()) {
                return adapter.getItem(itemPosition);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = position - headerCells();
            if (itemPosition >= 0 && itemPosition < adapter.getCount()) {
                return adapter.getItemId(itemPosition);
            }
            return -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int itemPosition = position - headerCells();
            return itemPosition >= 0 && itemPosition < adapter.getCount() && adapter.isEnabled(itemPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header, footer and spacer cells are never enabled, so not all items are.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // The original types, then one for full-width rows and one for spacers.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int itemPosition = position - headerCells();
            if (itemPosition >= 0 && itemPosition < adapter.getCount()) {
                // Item cells keep the original adapter's types, so its own recycling still works.
                return adapter.getItemViewType(itemPosition);
            }
            // Recycled rows are rebuilt each time, so they are not reused.
            return ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = getColumns();
            int headerCells = headerCells();
            // Traced with 1 header, 7 items, 1 footer, 3 columns: position 1 is a spacer of header
            // 0, position 4 is item 1, position 11 is a padding cell, position 13 is a spacer of
            // footer 0.
            if (position < headerCells) {
                // position / columns picks the header row, and only the row's first cell (position
                // % columns == 0) holds the view.
                return rowCell(headerViews.get(position / columns), position % columns == 0, parent);
            }
            int itemPosition = position - headerCells;
            if (itemPosition < adapter.getCount()) {
                return adapter.getView(itemPosition, convertView, parent);
            }
            int itemCells = itemCells();
            if (itemPosition < itemCells) {
                // A padding cell after the last item; it has no row view, so it measures 0 high
                // and stays invisible.
                SpacerView spacer = new SpacerView(parent.getContext());
                spacer.setVisibility(INVISIBLE);
                return spacer;
            }
            int footerCell = itemPosition - itemCells;
            // The footer cell index counts from the first footer cell: footerCell 4 in 3 columns
            // is footer 1, second cell.
            return rowCell(footerViews.get(footerCell / columns), footerCell % columns == 0, parent);
        }

        private View rowCell(View rowView, boolean first, ViewGroup parent) {
            if (first) {
                // A view can have only one parent and each call builds a new container, so the row
                // view is first detached from the container it was in before.
                if (rowView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rowView.getParent()).removeView(rowView);
                }
                FullWidthLayout container = new FullWidthLayout(parent.getContext());
                container.addView(rowView);
                return container;
            }
            SpacerView spacer = new SpacerView(parent.getContext());
            // Links the spacer to the row's view so it takes that view's measured height.
            spacer.rowView = rowView;
            spacer.setVisibility(INVISIBLE);
            return spacer;
        }
    }
}
