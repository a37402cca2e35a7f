/*
 * Shows a section heading in the topic index list, taking its text from the title field of the
 * bound TopicIndex.
 */
package cn.brivovia.gamemanager.modules.community.topic.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class TopicIndexTitleViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_topic_title;
    private TextView titleView;

    @Override
    public void onRecycle(Object data) {
        bindTopic((TopicIndex) data);
    }

    public TopicIndexTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(CommunityResources.ViewIds.tv_panel_title);
    }

    public void bindTopic(TopicIndex index) {
        // The base onRecycle is called directly, because this class's override would recurse. A
        // null item leaves the previous title in place.
        super.onRecycle(index);
        if(index == null) return;

        titleView.setText(index.title);
    }
}
