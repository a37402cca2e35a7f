/*
 * Links list scrolling to the evaluation screen: whenever scrolling comes to rest it runs the
 * video auto-play check, and during scrolling it fades the toolbar background in over the first
 * scrollThreshold pixels of offset.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

final class HeaderScrollListener extends RecyclerView.OnScrollListener {
    final GameEvaluationFragment fragment;

    HeaderScrollListener(GameEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            GameEvaluationFragment.autoPlayVisibleVideos(this.fragment);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        if (computeVerticalScrollOffset < this.fragment.scrollThreshold) {
            // Alpha is the fraction of the threshold scrolled; e.g. a threshold of 300px and an
            // offset of 150px give alpha 0.5.
            float f = (((float) computeVerticalScrollOffset) * 1.0f) / ((float) this.fragment.scrollThreshold);
            if (f < 0.0f) {
                f = 0.0f;
            }
            ViewCompat.setAlpha(this.fragment.headerView, f);
        } else if (this.fragment.headerView.getAlpha() != 1.0f) {
            ViewCompat.setAlpha(this.fragment.headerView, 1.0f);
        }
    }
}
