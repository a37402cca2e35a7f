/*
 * Runs after an unfollow request succeeds and mirrors FollowCallback. The button shows the
 * unfollowed state, the item's flag is cleared and its follower count drops by one, for example
 * from 12 to 11, before the change is broadcast.
 */
package cn.brivovia.modules.forum.adapter;

import cn.brivovia.modules.forum.ForumSubscribeHelper;
import cn.brivovia.modules.forum.model.pojo.ForumItem;

final class FollowCancelCallback implements ForumSubscribeHelper.SubscribeListener {
    final ForumTabChildSingleForumViewHolder holder;
    final ForumItem item;

    FollowCancelCallback(ForumTabChildSingleForumViewHolder holder, ForumItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        holder.showFollowState(false);
        item.setHasFollow(false);
        item.setFollowNum(item.getFollowNum() - 1);
        holder.showFollowNum(item.getFollowNum());

        // Sends true here, where FollowCallback sends false, so listeners of the state-change
        // message must read the flag that way.
        holder.notifySubscribeStateChange(item, true);
    }
}
