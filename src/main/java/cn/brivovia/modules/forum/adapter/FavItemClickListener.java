/*
 * Forwards a click on a favourite-board row to the adapter's item callback, passing the ForumItem
 * at the row's current position.
 */
package cn.brivovia.modules.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.modules.forum.model.pojo.ForumItem;

final class FavItemClickListener implements View.OnClickListener {
    final ForumFavAdapter.FavForumViewHolder holder;
    final ForumFavAdapter adapter;

    FavItemClickListener(ForumFavAdapter.FavForumViewHolder holder, ForumFavAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The position is read at click time rather than at bind time, so it stays correct
            // after rows move. NO_POSITION, which a detached or not-yet-laid-out row returns, is
            // ignored, and so are null items.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ForumItem forumItem = adapter.items.get(position);
                if (forumItem != null) {
                    adapter.itemClickListener.accept(forumItem);
                }
            }
        }
    }
}
