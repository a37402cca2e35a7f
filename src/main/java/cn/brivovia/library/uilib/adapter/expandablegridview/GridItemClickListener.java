/*
 * Forwards a grid item tap to the grid's listener with the position and its adapter item; the tap
 * is dropped when no listener is set.
 */
package cn.brivovia.library.uilib.adapter.expandablegridview;

import android.view.View;
import android.widget.AdapterView;

/**
 * 网格项点击时通知可扩展网格视图的监听器
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ExpandableGridView grid;

    GridItemClickListener(ExpandableGridView grid) {
        this.grid = grid;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (grid.listener != null) {
            grid.listener.onItemClick(position, grid.adapter.getItem(position));
        }
    }
}
