/*
 * Debounces a stat report for horizontal scrolling of the recently viewed list through the view's
 * handler.
 */
package cn.brivovia.modules.forum.view;

import android.support.v7.widget.RecyclerView;

final class RecentlyViewedScrollListener extends RecyclerView.OnScrollListener {
    final RecentlyViewedForumView view;

    RecentlyViewedScrollListener(RecentlyViewedForumView recentlyViewedForumView) {
        this.view = recentlyViewedForumView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only dx > 0 counts. Each such step removes any pending message 1 and reposts it 100 ms
        // later, so the message is only handled once 100 ms pass without another such step.
        if (dx > 0) {
            //水平滑动后延迟上报统计
            this.view.handler.removeMessages(1);
            this.view.handler.sendEmptyMessageDelayed(1, 100);
        }
    }
}
