/*
 * Keeps the topics attached to a post, shows them as tappable chips in a wrapping flex container
 * and reports which are selected. selectedTopics is the model and also holds unselected entries
 * such as recommended topics; itemHolders is a pool of chip views matched to it by index. setData
 * replaces the model, addTopics and the topic picker merge into it, and setBoardInfo prunes
 * unpicked recommendations; model changes go through refreshViews, which syncs the pool and
 * notifies the listener. Tapping a chip toggles its entry in place and notifies the listener
 * without rebuilding.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.SelectTopic;
import cn.brivovia.gamemanager.modules.community.search.topic.ForumEditTopicSelectFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.ToastUtil;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description ：发布页-话题选择
 */
public class EditTopicSelectView extends FrameLayout implements View.OnClickListener {

    private TopicSelectChangeListener listener;

    private final LayoutInflater inflater;
    // 容纳话题视图的容器
    private final FlexboxLayout topicContainer;

    /**
     * 展示的话题列表
     */
    private final ArrayList<SelectTopic> selectedTopics = new ArrayList<>();
    /**
     * 所有的话题视图
     */
    private final List<TopicItemHolder> itemHolders = new ArrayList<>();

    /**
     * 是否为编辑模式
     */
    private boolean editMode;
    private int boardId;
    private String boardName;
    private View dividerLine;

    /**
     * 1 when an account was logged in at construction, else 0; fixed afterwards and sent as the k4
     * field of the topic-removal stat.
     */
    private int accountFlag;

    public EditTopicSelectView(Context context) {
        this(context, null);
    }

    public EditTopicSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTopicSelectView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        inflater.inflate(CommunityResources.layout.forum_edit_view_topic_select, this, true);
        findViewById(CommunityResources.id.btn_choose_topic).setOnClickListener(this);
        topicContainer = findViewById(CommunityResources.id.topic_item_container);
        dividerLine = findViewById(CommunityResources.id.divider_line);
        accountFlag = AccountFacade.getService().isLoggedIn() ? 1 : 0;
    }

    /**
     * Only entries whose isSelect is set, in display order; unselected recommendations are left
     * out.
     */
    public ArrayList<Topic> getSelectedTopics() {
        ArrayList<Topic> topicList = new ArrayList<>();
        for (TopicItemHolder holder : itemHolders) {
            if (holder.topic != null && holder.topic.isSelect) {
                topicList.add(holder.topic.topic);
            }
        }
        return topicList;
    }

    /**
     * 获取选择的 id
     */
    public List<Long> getSelectedIds() {
        // Same filter as getSelectedTopics, also skipping entries without an inner topic.
        List<Long> ids = new ArrayList<>();
        for (TopicItemHolder holder : itemHolders) {
            if (holder.topic != null && holder.topic.isSelect && holder.topic.topic != null) {
                ids.add(holder.topic.topic.topicId);
            }
        }
        return ids;
    }

    /**
     * 设置为编辑模式
     */
    public void setEditMode(boolean editMode) {
        // Read on each picker tap and when a chip holder is built; holders built earlier keep the
        // click handler they got then.
        this.editMode = editMode;
    }

    /**
     * 设置圈子信息，用于选择相关话题
     */
    public void setBoardInfo(int boardId, String boardName) {
        // 移除没有选中的推荐话题
        removeUnselectedRecommended();
        // Pruning runs before the new board is stored, so unpicked recommendations are dropped on
        // every call, even with the same board.
        this.boardId = boardId;
        this.boardName = boardName;
    }

    /**
     * 移除不选中的推荐
     */
    private void removeUnselectedRecommended() {
        if (selectedTopics != null && selectedTopics.size() > 0) {
            boolean isAfterRemove = false;
            // Iterator.remove is used because removing through the list inside a for-each loop
            // would throw ConcurrentModificationException.
            for (Iterator<SelectTopic> it = selectedTopics.iterator(); it.hasNext(); ) {
                SelectTopic t = it.next();
                if (!t.isSelect && t.isRecommend) {
                    // 移除没有选中的所有推荐话题
                    it.remove();
                    isAfterRemove = true;
                }
            }
            // The view is rebuilt, and the listener notified, only if something was removed.
            if (isAfterRemove) {
                refreshViews();
            }
        }
    }

    /**
     * The same isSelect and isRecommend flags go to every topic; a null list empties the model and
     * hides the container, and the listener is notified either way.
     */
    public void setData(List<Topic> topics, boolean isSelect, boolean isRecommend) {
        selectedTopics.clear();
        if (topics != null) {
            for (Topic topic : topics) {
                SelectTopic selectTopic = new SelectTopic(topic, isSelect, isRecommend);
                selectedTopics.add(selectTopic);
            }
        }
        refreshViews();
    }

    public void addTopics(List<SelectTopic> topics, boolean head) {
        if (topics != null && topics.size() > 0) {
            // 在列表中添加所有选中的话题信息
            for (SelectTopic topic : topics) {
                // Each incoming topic is matched against the model by topicId; a match is merged
                // instead of added twice, and a null or empty list changes nothing.
                if (topic == null) continue;
                boolean added = false;
                // Merge example: an unpicked recommendation (select false, recommend true) met by
                // a picked manual topic (true, false) becomes (true, false), so it survives later
                // board changes.
                for (SelectTopic it : selectedTopics) {
                    if (it == null) continue;
                    // 添加的是一个已经存在的话题
                    if (it.topic.topicId == topic.topic.topicId) {
                        // 更新选择状态
                        it.isSelect = it.isSelect || topic.isSelect;
                        // 更新是否为推荐话题
                        it.isRecommend = it.isRecommend && topic.isRecommend;
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    // With head set, each new topic goes to index 0 one by one, so new topics A
                    // then B end up as B, A in front of the existing ones.
                    if (head) {
                        selectedTopics.add(0, topic);
                    } else {
                        selectedTopics.add(topic);
                    }
                }
            }
            refreshViews();
        }
    }

    private void removeTopic(Topic topic) {
        if (topic != null) {
            selectedTopics.remove(topic);
            refreshViews();
        }
    }

    private void refreshViews() {
        // 更新视图
        for (int i = 0; i < selectedTopics.size(); i++) {
            // Holders are created lazily and never removed; index i reuses holder i or inflates a
            // new chip and appends it to the container.
            TopicItemHolder holder;
            if (i < itemHolders.size()) {
                holder = itemHolders.get(i);
            } else {
                View itemView = inflater.inflate(CommunityResources.layout.forum_edit_view_topic_select_item, topicContainer, false);
                holder = new TopicItemHolder(itemView);
                itemHolders.add(holder);
                topicContainer.addView(itemView);
            }
            holder.bind(i, selectedTopics.get(i));
        }
        // 剩下的都隐藏起来
        for (int i = selectedTopics.size(); i < itemHolders.size(); i++) {
            // Surplus holders are bound to null, which hides them; with 5 holders and 3 topics,
            // holders 3 and 4 are hidden.
            itemHolders.get(i).bind(-1, null);
        }
        if (selectedTopics.isEmpty()) {
            topicContainer.setVisibility(GONE);
            // 隐藏默认line
            dividerLine.setVisibility(GONE);
        } else {
            topicContainer.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
        }

        // The listener hears about every refresh, even when the set of selected topics did not
        // change.
        if (listener != null) {
            listener.onSelectionChanged(getSelectedTopics());
        }
    }

    @Override
    public void onClick(View v) {
        if (editMode) {
            ToastUtil.showToast(getContext(), "编辑模式下不可选择话题");
            return;
        }
        if (v.getId() == CommunityResources.id.btn_choose_topic) {
            openTopicChooser();
        }
    }

    private void openTopicChooser() {
        Bundle bundle = new Bundle();
        // The picker receives the currently selected topics and the board stored by setBoardInfo.
        bundle.putParcelableArrayList("list", getSelectedTopics());
        bundle.putInt("board_id", boardId);
        bundle.putString("board_name", boardName);
        // 跳转到选择话题页面，在选择后进行处理
        Framework.getInstance().getEnvironment().startFragmentForResult(ForumEditTopicSelectFragment.class.getName(), bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle != null) {
                    List<Topic> list = bundle.getParcelableArrayList("list");
                    if (list != null && list.size() > 0) {
                        List<SelectTopic> addTopics = new ArrayList<>();
                        for (Topic topic : list) {
                            // 认为手动选择的话题不是推荐话题
                            addTopics.add(new SelectTopic(topic, true, false));
                        }
                        // Returned topics are appended as picked, non-recommended entries; ones
                        // already present are merged, becoming selected and no longer recommended.
                        // An empty or missing result leaves the view untouched.
                        addTopics(addTopics, false);
                    }
                }
            }
        });
    }

    /**
     * 设置监听器
     */
    public void setTopicSelectChangeListener(TopicSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selected topics after every model refresh and every chip toggle.
     */
    public interface TopicSelectChangeListener {
        /**
         * 话题选择改变,回调当前的话题选择列表
         */
        void onSelectionChanged(ArrayList<Topic> topics);
    }

    /**
     * Binds one chip view to one model entry; it holds the same SelectTopic object as
     * selectedTopics, so a toggle here changes the model directly.
     */
    private class TopicItemHolder implements View.OnClickListener {
        int index;
        SelectTopic topic;
        final View itemView;
        final TextView nameView;

        public TopicItemHolder(View itemView) {
            this.itemView = itemView;
            nameView = itemView.findViewById(CommunityResources.id.tv_name);
            if (editMode) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(this);
            }
        }

        /**
         * Index -1 with a null topic hides the chip; otherwise the name is shown as #name# and the
         * selected state drives both views' styling.
         */
        void bind(int index, SelectTopic topic) {
            this.index = index;
            this.topic = topic;
            if (topic == null) {
                itemView.setVisibility(GONE);
                nameView.setText(null);
            } else {
                itemView.setVisibility(VISIBLE);
                nameView.setText("#" + topic.topic.topicName + "#");
                itemView.setSelected(topic.isSelect);
                nameView.setSelected(topic.isSelect);
            }
        }

        @Override
        public void onClick(View v) {
            // 切换选中状态
            topic.isSelect = !topic.isSelect;
            // Only deselection is logged, with the topic id and the login flag captured at
            // construction.
            if (!topic.isSelect) {
                BizLogBuilder.ofStat("btn_delete_topic")
                        .put("column_name", "ht")
                        .put("topic_id", topic.topic.topicId)
                        .put("k4", accountFlag)
                        .commit();
            }
            // The chip stays visible when deselected; refreshViews does not run, so the views are
            // updated here and the listener called directly.
            itemView.setSelected(topic.isSelect);
            nameView.setSelected(topic.isSelect);
            if (listener != null) {
                listener.onSelectionChanged(getSelectedTopics());
            }
        }
    }
}
