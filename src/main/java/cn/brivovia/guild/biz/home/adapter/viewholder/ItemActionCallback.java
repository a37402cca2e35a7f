/*
 * Runs a topic item's action once the guideline request succeeds, choosing the action from the id
 * of the clicked view. The holder, position and view are captured at construction, but the topic
 * is looked up through the holder only when onSuccess fires, so it reflects the data bound at that
 * moment. Errors are ignored.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

class ItemActionCallback implements GuildHomeDataManager.GuidelineCallback {
    final TopicViewHolder holder;
    final int position;
    final View view;

    ItemActionCallback(TopicViewHolder topicViewHolder, int position, View view) {
        this.holder = topicViewHolder;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onSuccess(int localGuidelineVersion) {
        int id;
        final TopicInfo topic = holder.getTopic(position);
        // A null topic, which getTopic returns when no topic list is bound, ends the callback
        // without any action.
        if (topic == null) {
            return;
        }
        id = view.getId();

        // A view whose id matches none of these branches gets no action.
        if (id == GuildResources.id.ll_comments) {
            holder.topicData.openTopicComments(topic);
        } else if (id == GuildResources.id.ll_like) {
            // The like state is toggled on the item at once, while likeTopic waits for an idle
            // handler on the calling thread's queue. Looper.myQueue needs a Looper on this thread,
            // such as the main thread, and returning false removes the handler after one run.
            holder.topicItems[position].toggleLike(topic);
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    holder.topicData.likeTopic(topic);
                    return false;
                }
            });
        } else if (id == GuildResources.id.iv_topic_item_video_play_icon) {
            holder.topicData.openUrl(topic.videoUrl, topic.videoRemoteUrl);
        } else if (id == GuildResources.id.rl_share || id == GuildResources.id.ll_topic_item_share_content) {
            holder.topicData.openShareUrl(topic);
        } else if (id == GuildResources.id.iv_topic_item_share_icon) {
            holder.topicData.openShareLink(topic);
        } else if (id == GuildResources.id.expandableText) {
            holder.topicData.openTopicWithIdentity(topic, new Bundle());
        } else if (id == GuildResources.id.ll_special) {
            holder.topicData.openGuideUrl(topic);
        }
    }

    @Override
    public void onError(String desc, int code) {

    }
}
