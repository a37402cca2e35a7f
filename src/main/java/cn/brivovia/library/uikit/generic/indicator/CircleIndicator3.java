/*
 * Keeps a row of dots in step with a RecyclerView paged by a SnapHelper. attachToRecyclerView
 * first unhooks any previous list. It then adds a scroll listener that selects the dot of the
 * snapped item, and an adapter observer that rebuilds the dots when the data changes. The number
 * of dots is the adapter's item count, or the data-list size for a HeaderFooterAdapter.
 * selectedIndex, selectPosition and addIndicators come from the base class and are shared by both
 * paths. The observer goes only to the adapter present at attach time.
 */
package cn.brivovia.library.uikit.generic.indicator;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.norrirel.adapter.HeaderFooterAdapter;

/**
 * The dot indicator of a snapping RecyclerView (a banner): one dot per item, the dot of the item
 * the snap helper settles on is selected. Looping banners (a HeaderFooterAdapter that repeats its
 * data) get one dot per data item, and positions are taken modulo that count.
 */
public class CircleIndicator3 extends BaseCircleIndicator {

    /**
     * Null until attached, and again after attaching null.
     */
    private RecyclerView recyclerView;
    private SnapHelper snapHelper;

    /**
     * Runs on every scroll step, not only when scrolling settles, and looks up the snap view each
     * time.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            int position = getSnapPosition();
            int count = getRealCount();
            // With no snap view or no items, the current dots are left as they are.
            if (position == RecyclerView.NO_POSITION || count <= 0) {
                return;
            }
            // Maps a looping position onto a dot index; for example, with 4 data items, position 9
            // gives dot 1.
            position %= count;
            selectPosition(position);
            // Stored after selectPosition, which reads the old index to unselect that dot.
            selectedIndex = position;
        }
    };

    /**
     * Only the callbacks that can change the item count rebuild the dots; range-changed and moved
     * notifications keep the base class's empty handling.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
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

    public CircleIndicator3(Context context) {
        super(context);
    }

    public CircleIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The old list's listener and observer are removed first, so a reattach never leaves
     * duplicates. Passing null detaches the indicator and clears the dots.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView, SnapHelper snapHelper) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            if (this.recyclerView.getAdapter() != null) {
                this.recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);
            }
        }
        this.recyclerView = recyclerView;
        this.snapHelper = snapHelper;
        if (recyclerView == null) {
            removeAllViews();
            return;
        }
        // Cleared before the refresh, so no stale selection remains when the new list is empty and
        // refreshIndicators returns early.
        selectedIndex = -1;
        refreshIndicators();
        recyclerView.addOnScrollListener(scrollListener);
        // Set the adapter before attaching; an adapter swapped in later is not observed.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Same as attachToRecyclerView.
     */
    public void attach(@Nullable RecyclerView recyclerView, SnapHelper snapHelper) {
        attachToRecyclerView(recyclerView, snapHelper);
    }

    /**
     * All dots are removed and rebuilt. The selection follows the snapped item, or falls back to
     * the first dot when nothing has snapped yet.
     */
    private void refreshIndicators() {
        removeAllViews();
        int count = getRealCount();
        if (count <= 0) {
            return;
        }
        int position = getSnapPosition();
        // For example, with 3 data items and snapped position 7, the dot is 7 % 3 = 1.
        selectedIndex = position == RecyclerView.NO_POSITION ? 0 : position % count;
        addIndicators(count, selectedIndex);
    }

    /**
     * Returns 0 when the indicator is detached or the list has no adapter.
     */
    private int getRealCount() {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof HeaderFooterAdapter) {
            // Uses the data list size, which can be smaller than getItemCount() when the adapter
            // adds items beyond its data.
            return ((HeaderFooterAdapter) adapter).getDataList().size();
        }
        return adapter.getItemCount();
    }

    /**
     * Returns NO_POSITION if there is no layout manager, no snap helper, or no view to snap to,
     * such as before the first layout.
     */
    private int getSnapPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null || snapHelper == null) {
            return RecyclerView.NO_POSITION;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
    }
}
