/*
 * Shows a horizontally scrolling strip of topic cards as one full-width row of an outer list,
 * together with the holder for each card. The outer holder builds its RecyclerView once in the
 * constructor. bindTopics then stores the list through the base class and replaces the adapter's
 * data. Each card is bound by ExtraTopicItemViewHolder, registered as view type 0. Cards open the
 * topic detail page on tap and log topic_click and topic_show events, all under the fixed column
 * name "ht" with a 1-based position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtils;

import com.norrirel.adapter.RecyclerViewAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题 VH
 */
public class ExtraTopicViewHolder extends BizLogItemViewHolder {

    public static final int layoutId = MainResources.LayoutRes.layout_index_content_lite_topic_extra;

    private RecyclerView topicList;
    private RecyclerViewAdapter<Topic> topicAdapter;

    public ExtraTopicViewHolder(View view) {
        super(view);
        topicList = (RecyclerView) findView(MainResources.IdRes.topic_list);
        topicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing between cards is 4 dp, converted to pixels for the current screen density.
        topicList.addItemDecoration(new DividerItemDecoration(DensityUtils.dipToPx(getContext(), 4.0F), false, false));
        MultiTypeAdapter<Topic> multiTypeAdapter = new MultiTypeAdapter<>();
        multiTypeAdapter.register(0, ExtraTopicItemViewHolder.layoutId, ExtraTopicItemViewHolder.class);
        // Starts from an empty list; bindTopics replaces it with the real topics.
        topicAdapter = new RecyclerViewAdapter<>(getContext(), new ArrayList<Topic>(), multiTypeAdapter);
        // No item animator, so replacing the data does not animate card changes.
        topicList.setItemAnimator(null);
        topicList.setAdapter(topicAdapter);
        topicList.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData2(Object data) {
        bindTopics((List) data);
    }

    public void bindTopics(List<Topic> topics) {
        super.setData2(topics);

        topicAdapter.setData(topics);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();

        // Runs on every attach so a recycled view gets full span again; it does nothing outside a
        // staggered grid.
        resolveFragment();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return topicList;
    }

    // 在瀑布流中占满整行
    private void resolveFragment() {
        ViewGroup.LayoutParams lp0 = itemView.getLayoutParams();
        if (lp0 != null && lp0 instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp0).setFullSpan(true);
        }
    }


    /**
     * Binds one topic card: name, optional tip icon and background image. Generic bind calls are
     * cast to Topic and forwarded to bindTopic and bindTopicWithClick.
     */
    public static final class ExtraTopicItemViewHolder extends BizLogItemViewHolder {

        public static final int layoutId = MainResources.LayoutRes.layout_extra_topic_item;

        private TextView nameView;
        private ImageLoadView iconView;
        private ImageLoadView backgroundView;

        public ExtraTopicItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findView(MainResources.IdRes.tv_topic_name);
            iconView = (ImageLoadView) findView(MainResources.IdRes.iv_topic_icon);
            backgroundView = (ImageLoadView) findView(MainResources.IdRes.iv_topic_bg);
        }

        @Override
        public void onBindEntryWithArgs(Object data, Object listener) {
            bindTopicWithClick((Topic) data, listener);
        }

        @Override
        public void bindData(Object data) {
            bindTopic((Topic) data);
        }

        public void bindTopic(Topic topic) {
            super.bindData(topic);

            // A null or empty name hides the text view, so a reused card shows no stale name.
            if (!TextUtils.isEmpty(topic.topicName)) {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(topic.topicName);
            } else {
                nameView.setVisibility(View.GONE);
            }

            // The tip icon is loaded and shown only when its URL is non-empty; otherwise it is
            // hidden.
            if (!TextUtils.isEmpty(topic.topicTipsWordUrl)) {
                ImageLoader.display(iconView, topic.topicTipsWordUrl);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // The background is always loaded from logoUrl, with no empty check.
            ImageLoader.display(backgroundView, topic.logoUrl);
        }

        public void bindTopicWithClick(final Topic topic, Object listener) {
            super.onBindEntryWithArgs(topic, listener);

            // 事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page is opened with the topic captured at bind time and a 1-based
                    // position from getPosition()+1; rec_id is the literal "recid".
                    PageType.TOPIC_DETAIL.open(new BundleBuilder()
                            .put("topic_id", topic.topicId)
                            .put("from_column", "ht")
                            .put("from_column_position", getPosition() + 1)
                            .put("rec_id", "recid")
                            .create());

                    // Logged after the page-open request; topic_id here is read from getData(),
                    // the data stored in bindTopic.
                    BizLogBuilder.ofStat("topic_click").put("column_name", "ht")
                            .put("column_position", getPosition() + 1).put("recid", "recid")
                            .put("topic_id", ((Topic) getData()).topicId).commit();
                }
            });
        }

        @Override
        protected void onStayVisible() {
            super.onStayVisible();
            // Skips logging until data has been bound, since the event needs the topic id.
            if (getData() != null) {
                BizLogBuilder.ofStat("topic_show").put("column_name", "ht")
                        .put("column_position", getPosition() + 1).put("recid", "recid")
                        .put("topic_id", ((Topic) getData()).topicId).commit();
            }
        }
    }
}
