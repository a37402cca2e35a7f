/*
 * Generic result callback that treats its argument as the chosen ForumItem and hands it, with the
 * holder, to the holder's static openForumItem.
 */
package cn.brivovia.modules.forum.adapter;

import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.modules.forum.model.pojo.ForumItem;

final class FavSubscribeCallback implements ResultCallback {
    final ForumTabChildFavForumViewHolder holder;

    FavSubscribeCallback(ForumTabChildFavForumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Object result) {
        // A result of any other type throws ClassCastException here; null passes through the cast
        // unchanged.
        ForumItem forumItem = (ForumItem) result;
        ForumTabChildFavForumViewHolder.openForumItem(holder, forumItem);
    }
}
