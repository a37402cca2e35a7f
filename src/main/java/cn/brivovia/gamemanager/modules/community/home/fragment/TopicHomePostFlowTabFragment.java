/*
 * Shows one tab of a topic's content feed. onCreate reads the topic id, content type, sort type
 * and column name set by TopicDetailFragment.buildFragmentInfos and picks the hot or new scene
 * code from the sort type. It keeps any launch "content_detail" as pendingDetail. createModel
 * builds a TopicContentModel from those values; loadData reloads it, prepends pendingDetail once
 * and fills the adapter. New posts for this topic that arrive by notification are inserted at the
 * top when they suit the tab's column.
 */
package cn.brivovia.gamemanager.modules.community.home.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.home.model.TopicContentModel;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.HashMap;
import java.util.List;

/**
 * 话题Tab
 */
@NotifyEvent(value = {"forum_new_theme", "post_new_moment_video_add"})
public class TopicHomePostFlowTabFragment extends ContentListFragment implements NotificationListener {

    private long topicId;
    private int contentType;
    private int sortType;
    private String columnName;

    // Content to prepend after the first load that returns data; it is cleared after that, so
    // later refreshes do not repeat it.
    private ContentDetail pendingDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            topicId = BundleArgs.getLong(bundle, "topic_id");
            contentType = BundleArgs.getInt(bundle, "content_type");
            sortType = BundleArgs.getInt(bundle, "sort_type");
            // Falls back to column "zr" when the argument is missing.
            columnName = BundleArgs.getString(bundle, "column_name", "zr");
            setCurColumn(columnName);
            sceneContext = new HashMap<>();
            // Sort type 1 selects the hot scene code and any other value the new one; both scene
            // contexts carry topicId.
            if (sortType == 1) {
                source = MomentSceneCode.SCENECODE_TOPIC_DETAIL_HOT;
                sceneContext.put("topicId", topicId);
            } else {
                source = MomentSceneCode.SCENECODE_TOPIC_DETAIL_NEW;
                sceneContext.put("topicId", topicId);
            }

            setPageType("htzy");

            pendingDetail = (ContentDetail) BundleArgs.getParcelable(bundle, "content_detail");
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // Only posts tagged with this tab's topic are taken. An "sp" tab takes only type 1, a "tw"
        // tab only type 2, a "zx" tab any type, and other columns such as "zr" ignore the post.
        if ("forum_new_theme".equals(notification.name)) {
            ContentDetail detail = notification.bundle.getParcelable("content_post");
            if (detail == null || detail.topicList == null || detail.topicList.isEmpty()) {
                return;
            }

            boolean showInCurrentTab = false;
            for (Topic topic : detail.topicList) {
                if (topicId == topic.topicId) {
                    showInCurrentTab = true;
                    break;
                }
            }

            if (!showInCurrentTab) {
                return;
            }

            if ("sp".equals(curColumn)) {
                // 视频
                if (detail.type == 1) {
                    insertDetail(detail);
                }
            } else if ("tw".equals(curColumn)) {
                // 图文
                if (detail.type == 2) {
                    insertDetail(detail);
                }
            } else if ("zx".equals(curColumn)) {
                // 最新
                insertDetail(detail);
            }
        }
        // Re-sent by TopicDetailFragment; only the "zx" tab of the same topic inserts it.
        if ("post_new_moment_video_add".equals(notification.name)) {
            if (!"zx".equals(curColumn)
                    || notification.bundle.getLong("topic_id") != topicId) {
                return;
            }
            ContentDetail detail = notification.bundle.getParcelable("content_detail");
            if (detail != null) {
                insertDetail(detail);
            }
        }
    }

    // Posted to the list, so the fields are checked again when it runs. The detail is converted to
    // Content and marked fakeInserted. Long posts are wrapped with view type 7 and others with
    // type 1, then inserted at position 0, and the list scrolls to the top. Any exception is
    // logged and the insert is dropped.
    protected void insertDetail(final ContentDetail detail) {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (model == null || detail == null || recyclerView == null) {
                            return;
                        }
                        Content content = Content.transform(detail);
                        if (content == null) {
                            return;
                        }
                        ContentFlowVO contentFlowVO = new ContentFlowVO();
                        contentFlowVO.fakeInserted = true;
                        contentFlowVO.content = content;

                        if (contentFlowVO.content.isLongPostContent()) {
                            ItemWrapper wrapper = ItemWrapper.of(contentFlowVO, 7);
                            adapter.addItemAt(wrapper, 0);
                        } else {
                            ItemWrapper wrapper = ItemWrapper.of(contentFlowVO, 1);
                            adapter.addItemAt(wrapper, 0);
                        }
                        recyclerView.scrollToPosition(0);
                    } catch (Exception e) {
                        NgLog.error(e);
                    }
                }
            });
        }
    }

    @Override
    protected PagedDataSource createModel() {
        return new TopicContentModel(topicId, contentType, sortType);
    }


    @Override
    protected void onInitData() {
        loadData(false);
    }

    @Override
    protected void loadData(final boolean refresh) {
        // Only the first load shows the full loading state; a pull-to-refresh keeps the list and
        // ends the refresh indicator instead.
        if (!refresh) {
            showLoadingState();
        }

        // Always reloads from the first page, whether or not this is a refresh.
        getModel().reload(true, new ListDataCallback<List<ItemWrapper>, PageInfo>() {

            @Override
            public void onSuccess(List<ItemWrapper> data, PageInfo page) {
                handleLoaded(data, page);
            }

            public void handleLoaded(List<ItemWrapper> data, PageInfo page) {
                if (getActivity() == null || !isAdded()) return;
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }

                // An empty result leaves pendingDetail in place for the next load.
                boolean noData = data == null || data.isEmpty();

                if (noData) {
                    showEmpty();
                } else {
                    showContent();
                    // 有待插入的动态时，将其补充到列表头部
                    if (pendingDetail != null) {
                        ContentFlowVO contentFlowVO = new ContentFlowVO();
                        contentFlowVO.content = Content.transform(pendingDetail);
                        if (contentFlowVO.content != null) {
                            contentFlowVO.fakeInserted = true;
                            if (contentFlowVO.content.isLongPostContent()) {
                                data.add(0, ItemWrapper.of(contentFlowVO, 7));
                            } else {
                                data.add(0, ItemWrapper.of(contentFlowVO, 1));
                            }

                        }
                        // Cleared even when the conversion returned null, so a detail that cannot
                        // be converted is dropped.
                        pendingDetail = null;
                    }
                    adapter.setData(data);
                    // Shows the ready footer when more pages remain, and the no-more footer
                    // otherwise.
                    if (getModel().hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                    // Auto-play of visible videos is tried 500 ms after the data is handed to the
                    // adapter.
                    TaskRunner.postDelayed(500, new Runnable() {
                        @Override
                        public void run() {
                            videoPlayerHelper.autoPlayVisibleVideo();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // A failure after the fragment has detached is ignored; otherwise the refresh
                // indicator ends and the error state shows.
                if (getActivity() == null || !isAdded()) return;
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                showErrorState();
            }
        });
    }
}
