/*
 * Handles a tap on the adapter's expand button by passing the adapter's current loadedCount to
 * setCount, then, if the grid has an expand listener, waiting for the next layout before notifying
 * it.
 */
package cn.brivovia.library.uilib.adapter.expandablegridview;

import android.view.View;

/**
 * 定制GridView扩展面板
 */
final class ExpandClickListener implements View.OnClickListener {

    final ExpandableGridAdapter adapter;

    ExpandClickListener(ExpandableGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.setCount(adapter.loadedCount);
        if (adapter.gridView.expandListener != null) {
            adapter.gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandLayoutListener(this));
        }
    }
}
