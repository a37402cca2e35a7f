/*
 * Click listener attached to each recently viewed row. It maps the holder's adapter position to
 * its item and passes that item to the adapter's callback.
 */
package cn.brivovia.modules.forum.view;

import android.view.View;

import cn.brivovia.modules.forum.model.pojo.RecentlyViewedForumItem;

/**
 * 小圈列表项点击回调
 * <p/>
 */
final class ForumItemViewClickListener implements View.OnClickListener {
    final RecentlyViewedAdapter adapter;
    final RecentlyViewedAdapter.ForumViewHolder holder;

    ForumItemViewClickListener(RecentlyViewedAdapter.ForumViewHolder forumViewHolder, RecentlyViewedAdapter recyclerAdapter) {
        this.holder = forumViewHolder;
        this.adapter = recyclerAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
            // valid adapter position, e.g. while it is being removed. Such clicks are dropped
            // rather than indexing the list with -1.
            int layoutPosition = this.holder.getAdapterPosition();
            if (layoutPosition != -1) {
                RecentlyViewedForumItem item = this.adapter.items.get(layoutPosition);
                if (item != null) {
                    this.adapter.listener.accept(item);
                }
            }
        }
    }
}
