package cn.brivovia.gamemanager.home.index.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Quick return of the filter bar: scrolling down slides it up by the scrolled distance, at most
 * the full header height, and scrolling up brings it back.
 */
final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final CategoryRankFragment fragment;

    RecyclerScrollListener(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        float offset = this.fragment.actionBar.getTranslationY() - dy;
        offset = Math.max(-this.fragment.headerHeight, Math.min(0, offset));
        this.fragment.actionBar.setTranslationY(offset);
    }
}
