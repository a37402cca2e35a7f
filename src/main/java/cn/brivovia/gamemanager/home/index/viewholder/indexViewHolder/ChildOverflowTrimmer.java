/*
 * Runnable that, when run, removes the last child of the holder's game list if that list is wider
 * than the free width of the icon row; it removes at most one child per run.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

final class ChildOverflowTrimmer implements Runnable {
    final IndexSpecialTopicViewHolder holder;

    ChildOverflowTrimmer(IndexSpecialTopicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Free width is the parent width minus the more view and both paddings, e.g. 720 - 120 -
        // 16 - 16 = 568.
        float avaliableWidth = holder.iconParentLayout.getWidth() - holder.moreView.getWidth() - holder.iconParentLayout.getPaddingLeft() - holder.iconParentLayout.getPaddingRight();
        // find out overtake view
        if (holder.gameListLayout.getWidth() > avaliableWidth){
            View overflowChild = holder.gameListLayout.getChildAt(holder.gameListLayout.getChildCount() - 1);
            holder.gameListLayout.removeView(overflowChild);
        }
    }
}
