/*
 * A guideline callback for the topic module's more action. On success it resets the holder's topic
 * module and tracks the event with the guild id; errors are ignored.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.library.stat.core.StatManager;

class TopicMoreCallback implements GuildHomeDataManager.GuidelineCallback {
    final TopicViewHolder holder;

    TopicMoreCallback(TopicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(int localGuidelineVersion) {
        holder.topicData.onReset();

        StatManager.getInstance().track("btn_guildcirclemore", "ghzy_ghq", String.valueOf(holder.module.fragment.getGuildId()));
    }

    @Override
    public void onError(String desc, int code) {

    }
}
