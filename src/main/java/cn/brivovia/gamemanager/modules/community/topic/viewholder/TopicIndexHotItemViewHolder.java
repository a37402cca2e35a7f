/*
 * Holds one hot-topic list entry whose layout contains both a single-picture and a multi-picture
 * topic view, and shows exactly one of them on each bind. Binding picks the multi-picture view
 * only for post content with at least three images in imageList. Everything else, including a null
 * item, goes to the single-picture view. While the entry stays visible, it logs a topic_show event
 * for its topic.
 */
package cn.brivovia.gamemanager.modules.community.topic.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.topic.TopicTypeKeys;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;
import cn.brivovia.gamemanager.modules.community.topic.view.TopicIndexHotItemWithMultiPicView;
import cn.brivovia.gamemanager.modules.community.topic.view.TopicIndexHotItemWithSinglePicView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class TopicIndexHotItemViewHolder extends BizLogItemViewHolder {
    /**
     * Differs from the other topic holders' view types: 0 for title, 1 for item, 2 for more.
     */
    public static final int VIEW_TYPE = 3;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_topic_hot_index_item;

    private TopicIndexHotItemWithSinglePicView singlePicView;
    private TopicIndexHotItemWithMultiPicView multiPicView;

    @Override
    public void onRecycle(Object data) {
        bindTopic((TopicIndex) data);
    }

    public TopicIndexHotItemViewHolder(View itemView) {
        super(itemView);
        singlePicView = (TopicIndexHotItemWithSinglePicView) findView(CommunityResources.ViewIds.single_pic_view_item);
        multiPicView = (TopicIndexHotItemWithMultiPicView) findView(CommunityResources.ViewIds.multi_pic_view_item);
    }

    public void bindTopic(TopicIndex index) {
        // Calls the base onRecycle directly, because this class's override would call straight
        // back into bindTopic.
        super.onRecycle(index);

        // Example: a post with three or more images takes the multi-picture path, while a post
        // with two images, a moment, or no content takes the single-picture path.
        if(index != null && index.topicHotContent!= null && index.topicHotContent.isPostContent()
                && index.topicHotContent.post != null &&  index.topicHotContent.post.imageList!= null && index.topicHotContent.post.imageList.size() >= 3) {
            singlePicView.setVisibility(View.GONE);
            multiPicView.setVisibility(View.VISIBLE);
            multiPicView.setData(index);

        } else {
            singlePicView.setVisibility(View.VISIBLE);
            multiPicView.setVisibility(View.GONE);
            singlePicView.setData(index);
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // Logs only when the bound item has a topic.
        if(((TopicIndex) getData()).topic != null) {
            BizLogBuilder.ofStat("topic_show").put("column_name", TopicTypeKeys.getKeyByIndex(((TopicIndex) getData()).type))
                    .put("topic_id", ((TopicIndex) getData()).topic.topicId)
                    .put("recid", "recid")
                    .put("column_position", ((TopicIndex) getData()).index)
                    .put("k1", "sy_ht")
                    .commit();
        }
    }
}
