package cn.brivovia.library.uikit.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Empty space between the items of a list, along its scroll direction (taken from its
 * LinearLayoutManager, vertical otherwise): space between neighbours, and an edge before the first
 * and after the last item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int startEdge;
    private final int endEdge;

    /** space between items; edge before the first and after the last item. */
    public SpaceItemDecoration(int space, int edge) {
        this.space = space;
        this.startEdge = edge;
        this.endEdge = edge;
    }

    /** space between items, and the same space before the first / after the last item when asked. */
    public SpaceItemDecoration(int space, boolean includeStart, boolean includeEnd) {
        this.space = space;
        this.startEdge = includeStart ? space : 0;
        this.endEdge = includeEnd ? space : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? startEdge : space / 2;
        int after = position == count - 1 ? endEdge : space - space / 2;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
