/*
 * Renders a content-flow card that shows recommended topics in a vertical inner list, under a
 * header title and a "more" button. The constructor finds the views, hooks the more button to this
 * holder, then builds the inner list with a multi-type adapter whose one item type forwards topic
 * taps back here. bindContent takes the recommended topic group from the flow item, numbers its
 * topics and hands them to the adapter. A tap on the more button or on a topic logs a stat event
 * and then jumps to the topic list page or that topic's detail page.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.content.IndexRecommendTopicItem;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;

public class ContentTopicGroupViewHolder extends BizLogItemViewHolder implements View.OnClickListener {

    public static final int LAYOUT = CommunityResources.Layouts.forum_content_recommend_topics_group_layout;

    /**
     * Field initializers run after super(itemView) returns and before the constructor body, so
     * this lookup already works and resolveFragment can use the list.
     */
    private RecyclerView recyclerView = (RecyclerView) findViewById(CommunityResources.ViewIds.recycler_view);
    private TextView titleView;
    private TextView moreTextView;
    private View moreButton;

    private IndexRecommendTopicItem topicGroup;
    private HeaderFooterAdapter<Topic> adapter;

    public ContentTopicGroupViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findViewById(CommunityResources.ViewIds.tv_title);
        moreTextView = (TextView) findViewById(CommunityResources.ViewIds.tv_more_text);
        moreButton = findViewById(CommunityResources.ViewIds.btn_more);
        moreButton.setOnClickListener(this);

        resolveFragment();
    }

    private void resolveFragment() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        MultiTypeAdapter innerAdapter = new MultiTypeAdapter<>();
        // Type 0 is the only type registered, so every topic row uses the item holder; the row
        // position the listener receives is ignored.
        innerAdapter.registerWithListener(0, ContentTopicGroupItemViewHolder.layoutRes, ContentTopicGroupItemViewHolder.class, new ContentTopicGroupItemViewHolder.OnTopicClickListener() {
            @Override
            public void onTopicClick(Topic topic, int position) {
                ContentTopicGroupViewHolder.this.onTopicClick(topic);
            }
        });

        // The adapter starts with an empty list, and bindContent replaces it on each bind.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<Topic>(), innerAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object data) {
        bindContent((ContentFlowVO) data);
    }

    public void bindContent(ContentFlowVO flowVO) {
        super.bindData(flowVO);

        // With no group, or a group with no topics, the adapter keeps its earlier list and the
        // header texts stay unchanged.
        if (flowVO.recommendTopicGroup == null) {
            return;
        }

        topicGroup = flowVO.recommendTopicGroup;

        if (CollectionUtils.isEmpty(topicGroup.topics)) {
            return;
        }

        // Writes each topic's 0-based place into the model object itself, e.g. three topics get
        // index 0, 1 and 2.
        int index = 0;
        for (Topic topic : topicGroup.topics) {
            topic.index = index++;
        }

        adapter.setData(topicGroup.topics);

        // Both header texts are fixed strings and are not read from topicGroup.
        titleView.setText("热聊bot");
        moreTextView.setText("话题广场");
    }


    @Override
    public void onClick(View v) {
        // Only moreButton registers this listener, so this check is the only branch.
        if (v == moreButton) {

            BizLogBuilder.ofStat("topic_click_gc")
                    .put("column_name", "ht")
                    .commit();

            PageType.TOPIC_LIST.jumpTo(new BundleBuilder()
                    .putBoolean("has_tolbar", true)
                    .create());

        }
    }

    private void onTopicClick(Topic topic) {

        // A null topic is ignored, with no stat and no jump.
        if (topic != null) {

            BizLogBuilder.ofStat("topic_click")
                    .put("topic_id", topic.topicId)
                    .put("forum_id", topic.boardId)
                    .put("column_name", "ht")
                    .commit();

            PageType.TOPIC_DETAIL.jumpTo(new BundleBuilder()
                    .putLong("topic_id", topic.topicId)
                    .create());
        }
    }

    /**
     * Only delegates to the base holder.
     */
    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
    }

}
