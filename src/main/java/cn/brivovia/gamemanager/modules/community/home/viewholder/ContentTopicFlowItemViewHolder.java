/*
 * Renders one topic card in the community home flow: logo, name, description, participation and
 * view counts. A click opens the topic detail page. Click and show analytics events are both built
 * from the topic stored by bindTopic.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * 社区主页主题内容流
 */
public class ContentTopicFlowItemViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    public static final int LAYOUT_ID = CommunityResources.LayoutIds.layout_content_topic_flow_item;

    public static final int FLOW_TYPE = 1;
    private Topic currentTopic;

    private ImageLoadView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView joinNumView;
    private TextView viewNumView;

    /**
     * The base class's generic setData2 is routed to bindTopic, so the data must be a Topic.
     */
    @Override
    public void setData2(Object data) {
        bindTopic((Topic) data);
    }

    public ContentTopicFlowItemViewHolder(View itemView) {
        super(itemView);
        // The child views are looked up once in the constructor and reused across binds.
        initViews();
    }

    private void initViews() {
        iconView = findView(CommunityResources.ViewIds.iv_icon);
        nameView = findView(CommunityResources.ViewIds.tv_name);
        descView = findView(CommunityResources.ViewIds.tv_desc);
        joinNumView = findView(CommunityResources.ViewIds.tv_join_num);
        viewNumView = findView(CommunityResources.ViewIds.tv_view_num);
    }

    public void bindTopic(Topic topic) {
        // currentTopic is stored here because the click handler and both log events read it.
        super.setData2(topic);
        currentTopic = topic;
        ImageLoader.display(iconView, topic.logoUrl, ImageLoader.getDefaultOptions().cornerRadius(12));
        nameView.setText(topic.topicName);
        descView.setText(topic.topicDesc);
        // The join count appears only when the topic has content. The view count is always shown,
        // even when it is zero.
        if (topic.topicContentCount > 0) {
            joinNumView.setVisibility(View.VISIBLE);
            joinNumView.setText(getContext().getString(CommunityResources.StringIds.board_join_num, CountFormatter.formatCount(topic.topicContentCount)));
        } else {
            joinNumView.setVisibility(View.GONE);
        }
        viewNumView.setText(getContext().getString(CommunityResources.StringIds.board_view_num, CountFormatter.formatCount(topic.topicViewCount)));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The detail page is told the visit comes from the board. A click is logged after
        // navigation starts.
        PageType.TOPIC_DETAIL.open(new BundleBuilder().put("from", "board").put("topic_id", currentTopic.topicId).build());
        logTopicEvent("topic_click");
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        logTopicEvent("topic_show");
    }

    /**
     * Positions are logged 1-based, so the first row, at adapter position 0, is reported as 1.
     */
    private void logTopicEvent(String event) {
        BizLogBuilder.make(event)
                .put("column_name", "")
                .put("topic_id", currentTopic.topicId)
                .put("forum_id", currentTopic.boardId)
                .put("column_position", getPosition() + 1)
                .commit();
    }


}
