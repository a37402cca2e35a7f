/*
 * Runs after a follow request for one board succeeds. It switches the button to the followed
 * state, sets the item's flag, adds one to its follower count, redraws the count and broadcasts
 * the change.
 */
package cn.brivovia.modules.forum.adapter;

import cn.brivovia.modules.forum.ForumSubscribeHelper;
import cn.brivovia.modules.forum.model.pojo.ForumItem;

final class FollowCallback implements ForumSubscribeHelper.SubscribeListener {
    final ForumTabChildSingleForumViewHolder holder;
    final ForumItem item;

    FollowCallback(ForumTabChildSingleForumViewHolder holder, ForumItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        holder.showFollowState(true);
        item.setHasFollow(true);
        item.setFollowNum(item.getFollowNum() + 1);
        holder.showFollowNum(item.getFollowNum());

        // The flag sent is false after a follow, the opposite of the new follow state;
        // FollowCancelCallback sends true.
        holder.notifySubscribeStateChange(item, false);
    }
}
