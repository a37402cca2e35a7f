/*
 * Debounces horizontal scrolling of the favourite-boards strip into one delayed message on the
 * holder's handler.
 */
package cn.brivovia.modules.forum.adapter;

import android.support.v7.widget.RecyclerView;

final class FavScrollListener extends RecyclerView.OnScrollListener {
    final ForumTabChildFavForumViewHolder holder;

    FavScrollListener(ForumTabChildFavForumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only rightward scrolls count. Each one removes any pending message 1 and posts it again
        // 100 ms later, so a burst of scroll events yields a single message once it stops.
        if (dx > 0) {
            holder.mHandler.removeMessages(1);

            holder.mHandler.sendEmptyMessageDelayed(1, 100L);
        }
    }
}
