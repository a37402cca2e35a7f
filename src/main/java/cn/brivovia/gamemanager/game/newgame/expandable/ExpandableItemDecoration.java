/*
 * Adds top spacing above title rows in a RecyclerView and draws nothing of its own.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import elritia.wk.R;

public final class ExpandableItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // Only holders of view type 10001 that are TitleViewHolder2 and report hasItemDecoration
        // get a size_10 top offset; every other child returns without touching outRect. A title
        // holder with no bound data also gets the offset, because hasItemDecoration returns true
        // when titleData is null.
        switch (viewHolder.getItemViewType()) {
            case 10001:
                if ((viewHolder instanceof TitleViewHolder2) && ((TitleViewHolder2) viewHolder).hasItemDecoration()) {
                    outRect.set(0, parent.getResources().getDimensionPixelOffset(R.dimen.size_10), 0, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
