/*
 * Keeps a row of dots in step with a RecyclerView that pages spanCount items at a time.
 * attachToRecyclerView moves the scroll listener to the new list and rebuilds the dots. Each
 * rebuild counts the pages from the adapter, asks the snap helper which page is settled and
 * selects that page, or the first dot. When scrolling comes to rest, the scroll listener moves the
 * selection to the snapped page.
 */
package cn.brivovia.library.uilib.generic.indicator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.uikit.generic.indicator.BaseCircleIndicator;

/**
 * The dot indicator of a paging grid RecyclerView: one dot per page of spanCount items, the dot
 * of the page the snap helper settles on is selected. The caller registers adapterDataObserver
 * on the adapter, so the dots follow the item count.
 */
public class CircleIndicator2 extends BaseCircleIndicator {

    private RecyclerView recyclerView;
    private SnapHelper snapHelper;
    /**
     * Items per page; setSpanCount keeps it at least 1, so the page sums never divide by zero.
     */
    private int spanCount = 1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // Only the idle state is handled, when the snap helper's view is the item the list
            // rests on.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int page = getSnapPage();
            // No snap view (-1), or a page without a dot, leaves the selection as it is.
            if (page < 0 || page >= getPageCount()) {
                return;
            }
            selectPosition(page);
            // Stored after selectPosition, which reads the old index to unselect that dot.
            selectedIndex = page;
        }
    };

    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshIndicators();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshIndicators();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshIndicators();
        }
    };

    public CircleIndicator2(Context context) {
        super(context);
    }

    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount <= 0 ? 1 : spanCount;
    }

    public void attachToRecyclerView(RecyclerView recyclerView, SnapHelper snapHelper) {
        // The old list loses the listener, so only the current list can move the dots.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.snapHelper = snapHelper;
        if (recyclerView == null) {
            removeAllViews();
            return;
        }
        // Reset so the rebuild does not carry a page over from the previous list; it stays -1 if
        // the new list has no pages.
        selectedIndex = -1;
        refreshIndicators();
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void refreshIndicators() {
        removeAllViews();
        int count = getPageCount();
        if (count <= 0) {
            return;
        }
        int page = getSnapPage();
        // With no snap view, or one past the last page, the first dot is selected.
        selectedIndex = page < 0 || page >= count ? 0 : page;
        addIndicators(count, selectedIndex);
    }

    /** Pages of spanCount items, rounded up: 7 items in rows of 3 make 3 pages. */
    private int getPageCount() {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return (adapter.getItemCount() + spanCount - 1) / spanCount;
    }

    private int getSnapPage() {
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null || snapHelper == null) {
            return -1;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        // Adapter position to page: position 5 with spanCount 3 is page 1.
        return snapView == null ? -1 : layoutManager.getPosition(snapView) / spanCount;
    }
}
