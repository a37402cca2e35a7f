/*
 * Starts autoplay of the visible videos each time the theme flow list comes to rest. State 0 is
 * RecyclerView.SCROLL_STATE_IDLE, so dragging and settling are ignored.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.v7.widget.RecyclerView;

final class ThemeFlowScrollListener extends RecyclerView.OnScrollListener {

    final ThemeFlowBaseFragment fragment;

    ThemeFlowScrollListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == 0) {
            ThemeFlowBaseFragment.autoPlayVisibleVideos(this.fragment);
        }
    }
}
