/*
 * Defers a comment click: it keeps the holder, comment and topic, and on run it forwards them to
 * onCommentClicked on the holder's topic module, which is read at run time rather than at
 * construction.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import cn.brivovia.modules.feed.feedlist.model.pojo.TopicComment;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

class OnCommentClickRunnable implements Runnable {
    final TopicViewHolder holder;
    final TopicComment comment;
    final TopicInfo info;

    OnCommentClickRunnable(TopicViewHolder viewHolder, TopicComment topicComment, TopicInfo topicInfo) {
        holder = viewHolder;
        comment = topicComment;
        info = topicInfo;
    }

    @Override
    public void run() {
        holder.topicData.onCommentClicked(comment, info);
    }
}
