/*
 * Defers opening a topic's detail page, passing the stored topic to the holder's current topic
 * module when run.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

class OpenTopicDetailRunnable implements Runnable {
    final TopicViewHolder holder;
    final TopicInfo info;

    OpenTopicDetailRunnable(TopicViewHolder viewHolder, TopicInfo i) {
        this.holder = viewHolder;
        this.info = i;
    }

    @Override
    public void run() {
        holder.topicData.openTopicDetail(info);
    }
}
