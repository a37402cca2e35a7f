/*
 * Turns a "more" row of the topic index list into a button that reports its adapter position and
 * bound item to the click listener returned by getListener.
 */
package cn.brivovia.gamemanager.modules.community.topic.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.topic.TopicTypeKeys;
import cn.brivovia.gamemanager.modules.community.topic.fragment.TopicIndexFragment;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class TopicMoreViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 2;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_topic_more;

    @Override
    public void onRecycle(Object data) {
        bindTopic((TopicIndex) data);
    }

    public TopicMoreViewHolder(View itemView) {
        super(itemView);

    }

    public void bindTopic(final TopicIndex index) {
        // The base onRecycle is called directly, since this class's override would loop back into
        // bindTopic.
        super.onRecycle(index);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is cast to TopicIndexFragment.TopicIndexClickListener. When none is
                // set, a tap does nothing and no btn_more event is logged.
                TopicIndexFragment.TopicIndexClickListener listener = (TopicIndexFragment.TopicIndexClickListener)getListener();
                if(listener != null) {
                    listener.onIndexClick(getPosition(), index);

                    // Logged after the callback, using the column key for index.type.
                    BizLogBuilder.ofStat("btn_more").put("column_name", TopicTypeKeys.getKeyByIndex(index.type))
                            .put("recid", "recid")
                            .commit();
                }
            }
        });
    }
}
