/*
 * A topic row whose only addition to the shared fields is a special block that forwards clicks to
 * the shared click listener.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

public class SpecialTopicItem extends BaseTopicItem {

    @Override
    public int getLayoutId() {
        return GuildResources.layout.guild_home_topic_item_view_special;
    }

    @Override
    public ViewHolder createHolder(View convertView) {
        return new SpecialTopicViewHolder(convertView);
    }

    @Override
    public void bindHolder(ViewHolder holder, TopicInfo info) {
        super.bindHolder(holder, info);
        // The block gets the listener after all shared fields are bound.
        bindSpecialClick(((SpecialTopicViewHolder)holder).specialLayout);
    }


    private void bindSpecialClick(LinearLayout specialLayout) {
        specialLayout.setOnClickListener(clickListener);
    }

    static class SpecialTopicViewHolder extends BaseTopicViewHolder{
        private LinearLayout specialLayout;

        public SpecialTopicViewHolder(View convertView) {
            super(convertView);
            // Looked up here, after super returns, because initSubViews does no lookups. The field
            // is set only after the shared views are found.
            specialLayout = (LinearLayout)convertView.findViewById(GuildResources.id.ll_special);
        }

        @Override
        BaseTopicViewHolder initSubViews(View convertView) {
            return this;
        }
    }
}
