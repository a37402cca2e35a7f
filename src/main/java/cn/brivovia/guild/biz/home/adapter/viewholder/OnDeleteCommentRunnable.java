/*
 * Defers deleting a comment: run passes the stored comment and its topic to onDeleteComment on the
 * holder's topic module as it is set when run is called, not when the runnable was built.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import cn.brivovia.modules.feed.feedlist.model.pojo.TopicComment;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

class OnDeleteCommentRunnable implements Runnable {
    final TopicViewHolder holder;
    final TopicComment comment;
    final TopicInfo info;

    OnDeleteCommentRunnable(TopicViewHolder topicViewHolder, TopicComment topicComment, TopicInfo topicInfo) {
        this.holder = topicViewHolder;
        this.comment = topicComment;
        this.info = topicInfo;
    }

    @Override
    public void run() {
        holder.topicData.onDeleteComment(comment, info);
    }
}
