package cn.brivovia.library.uilib.adapter.recyclerview;

import android.support.v7.widget.GridLayoutManager;

import com.norrirel.adapter.RecyclerAdapter;

/**
 * Span sizes for a grid whose adapter has headers, data and footers.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private RecyclerAdapter adapter;
    private int spanCount;

    public GridSpanSizeLookup(RecyclerAdapter recyclerAdapter, int spanCount) {
        this.adapter = recyclerAdapter;
        // The span count is taken from the argument, so it must match the
        // GridLayoutManager's span count.
        this.spanCount = spanCount;
    }

    // headers and footers take the whole row, data items one cell
    @Override
    public final int getSpanSize(int position) {
        int spanSize = 1;
        if (this.adapter.getHeaderCount() != 0 && position < this.adapter.getHeaderCount()) {
            spanSize = this.spanCount;
        } else if (this.adapter.getFooterCount() != 0 && position - this.adapter.getHeaderCount() - this.adapter.dataList.size() >= 0) {
            spanSize = this.spanCount;
        }
        return spanSize;
    }
}
