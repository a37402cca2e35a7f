package cn.brivovia.modules.forum.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.brivovia.library.uilib.generic.indicator.CircleIndicator2;
import com.norrirel.adapter.observable.DataObserver;

/**
 * Shows the indicator only when there is more than one page of three, and shows the padding view
 * otherwise.
 */
final class AdapterIndicatorObserver implements DataObserver {
    final ThemeFlowTopItemsViewHolder holder;
    final CircleIndicator2 indicator;
    final View container;
    final GridLayoutManager layoutManager;

    AdapterIndicatorObserver(ThemeFlowTopItemsViewHolder holder, CircleIndicator2 indicator, View container, GridLayoutManager layoutManager) {
        this.holder = holder;
        this.indicator = indicator;
        this.container = container;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChanged() {
        updateIndicator();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        updateIndicator();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        updateIndicator();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        updateIndicator();
    }

    // Show the page indicator only when there are more items than one page holds
    private void updateIndicator() {
        indicator.setVisibility(holder.adapter.getDataCount() <= 3 ? View.GONE : View.VISIBLE);
        container.setVisibility(holder.adapter.getDataCount() > 3 ? View.GONE : View.VISIBLE);
        // Fewer than three items shrink the span to the count, e.g. 2 items give 2 spans, so no
        // empty rows are left. With 0 items the span count is kept at 1, since GridLayoutManager
        // rejects 0.
        layoutManager.setSpanCount(holder.adapter.getDataCount() < 3 ? Math.max(1, holder.adapter.getDataCount()) : 3);
        layoutManager.requestLayout();
    }
}
