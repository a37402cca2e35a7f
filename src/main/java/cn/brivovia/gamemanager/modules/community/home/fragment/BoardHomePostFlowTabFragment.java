/*
 * Shows the post feed of one board channel and keeps it in step with app-wide notifications.
 * onCreate reads the board id and channel from the fragment arguments into fields that createModel
 * passes to ContentFlowModel, and that the notification handlers and local inserts read later.
 * Every load goes through loadData, which reloads from the first page and replaces the whole
 * adapter list; sort changes and home refresh events call it again. New posts from this board go
 * to the top of the list locally, either when a notification brings one or, for a post passed in
 * the arguments, on the next non-empty load.
 */
package cn.brivovia.gamemanager.modules.community.home.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentChannel;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.content.ContentSortType;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.community.home.model.ContentFlowModel;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.HashMap;
import java.util.List;

/**
 * Only these four event ids reach onNotify, and each has its own branch there.
 */
@NotifyEvent(events = {"sort_type", "forum_new_theme", "post_new_moment_video_add", "forum_home_refresh_begin"})
/**
 * 首页 帖子
 */
public class BoardHomePostFlowTabFragment extends ContentListFragment implements NotificationListener {
    private int boardId;
    private String channelId;
    private int channelType;
    private int sortType = 0;
    // Post handed in through the arguments that waits to be placed first in the next non-empty
    // load; it is cleared once that load has used it.
    private ContentDetail pendingPostDetail;
    private ContentChannel channel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleArguments = getBundleArguments();
        if (null != bundleArguments) {
            boardId = BundleArgs.getInt(bundleArguments, "board_id");
            channel = (ContentChannel) BundleArgs.getParcelable(bundleArguments, "data");
            showBoardInfo = false;
            if (null != channel) {
                channelId = channel.channelId;
                channelType = channel.channelType;
                sortType = channel.defaultSortType;
                setCurColumn(channel.statTag);
            }
            // The scene context is filled before the publish check below, so it records the
            // channel's default sort type even when that check then resets sortType to 0.
            sceneContext = new HashMap<>();
            sceneContext.put("boardId", String.valueOf(boardId));
            sceneContext.put("channelType", String.valueOf(channelType));
            sceneContext.put("channelId", channelId);
            sceneContext.put("sortType", String.valueOf(sortType));
            source = MomentSceneCode.SCENECODE_BOARD_FLOW;
            // Channel type 1 is the only type that takes locally inserted posts, here and in
            // onNotify. With sort_publish_post set, the list loads with sort type 0 and the
            // just-published post is kept so it can be shown first.
            if (1 == channelType) {
                if (bundleArguments.getBoolean("sort_publish_post", false)) {
                    sortType = 0;
                    pendingPostDetail = (ContentDetail) BundleArgs.getParcelable(bundleArguments, "content_detail");
                }
            }
        }
        setPageType("qzzy");
    }

    @Override
    protected PagedDataSource createModel() {
        // Builds the feed model from the board and channel values read in onCreate; a later sort
        // change reaches the model through setSortType rather than through a new model.
        return new ContentFlowModel(boardId, channelId, channelType, sortType, channel);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // If the bundle carries no ContentSortType, the old sortType is kept, but it is still
        // pushed to the model and the list reloads. Because refresh is true, no loading state is
        // shown, and forum_home_refresh_complete is sent when the load ends.
        if ("sort_type".equals(notification.id) && null != notification.bundleData) {
            ContentSortType contentSortType = (ContentSortType) notification.bundleData.getParcelable("sort_type_opt");
            if (null != contentSortType) {
                sortType = contentSortType.type;
            }
            ((ContentFlowModel) getModel()).setSortType(sortType);
            loadData(true);
        } else if ("forum_home_refresh_begin".equals(notification.id) && isForeground()) {
            loadData(true);
        } else if ("forum_new_theme".equals(notification.id)
                && 1 == channelType
                && null != notification.bundleData) {
            // Posts for other boards are ignored. A new thread carries its detail under
            // content_post, while the moment video event below uses content_detail.
            if (notification.bundleData.getInt("board_id") == boardId) {
                ContentDetail postDetail = (ContentDetail) notification.bundleData.getParcelable("content_post");
                if (null != postDetail) {
                    insertPostAtTop(postDetail);
                }
            }
        } else if ("post_new_moment_video_add".equals(notification.id)
                && 1 == channelType
                && null != notification.bundleData) {
            if (notification.bundleData.getInt("board_id") == boardId) {
                ContentDetail postDetail = (ContentDetail) notification.bundleData.getParcelable("content_detail");
                if (null != postDetail) {
                    insertPostAtTop(postDetail);
                }
            }
        }
    }

    @Override
    protected void onInitData() {
        loadData(false);
    }

    // Always reloads from the first page. A refresh keeps the current rows on screen instead of
    // showing the loading state. When the load ends, it stops the pull animation and sends
    // forum_home_refresh_complete, whether the load succeeded or failed.
    @Override
    protected void loadData(final boolean refresh) {
        if (!refresh) {
            showLoadingState();
        }
        getModel().reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o1) {
                onDataLoaded((List<ItemWrapper>) o, (PageInfo) o1);
            }

            public void onDataLoaded(List<ItemWrapper> feeds, PageInfo pageInfo) {
                // The callback can arrive after the fragment has left its activity; in that case
                // no view is touched.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("forum_home_refresh_complete"));
                }
                // On an empty result the pending post is not inserted and stays pending for the
                // next load that returns items.
                if (feeds == null || feeds.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                    //本地添加的帖子
                    if (pendingPostDetail != null) {
                        //插在第一条
                        ContentFlowVO flowVO = new ContentFlowVO();
                        flowVO.contentChannel = channel;
                        flowVO.sortType = sortType;
                        flowVO.fakeInserted = true;
                        flowVO.content = Content.transform(pendingPostDetail);
                        // If the detail cannot be turned into a Content, nothing is inserted, but
                        // the pending post is still dropped below, so it is never retried.
                        if (null != flowVO.content) {
                            // Long posts use item type 7 and all other posts use type 1;
                            // insertPostAtTop chooses the same way.
                            if (flowVO.content.isLongPostContent()) {
                                feeds.add(0, ItemWrapper.of(flowVO, 7));
                            } else {
                                feeds.add(0, ItemWrapper.of(flowVO, 1));
                            }
                        }
                        pendingPostDetail = null;
                    }
                    adapter.setData(feeds);
                    if (getModel().hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                    // Auto play waits half a second so that the visible-video check runs after the
                    // new rows have had time to lay out.
                    TaskRunner.postDelayed(500L, new Runnable() {
                        @Override
                        public void run() {
                            videoPlayerHelper.autoPlayVisibleVideo();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("forum_home_refresh_complete"));
                }
                showErrorState();
            }
        });
    }

    // Adds one post at position 0 without reloading, then scrolls to it. The work is queued on the
    // RecyclerView, so it runs after the current frame. The references are checked again inside
    // because the view or model may be gone by then, and any exception is logged rather than
    // thrown. Nothing happens if the list view does not exist yet.
    protected void insertPostAtTop(ContentDetail contentDetail) {
        if (null != recyclerView) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != model && null != contentDetail && null != recyclerView) {
                            Content content = Content.transform(contentDetail);
                            if (null != content) {
                                ContentFlowVO flowVO = new ContentFlowVO();
                                flowVO.contentChannel = channel;
                                flowVO.sortType = sortType;
                                flowVO.fakeInserted = true;
                                flowVO.content = content;
                                if (flowVO.content.isLongPostContent()) {
                                    ItemWrapper itemWrapper = ItemWrapper.of(flowVO, 7);
                                    adapter.addItemAt(itemWrapper, 0);
                                } else {
                                    ItemWrapper itemWrapper = ItemWrapper.of(flowVO, 1);
                                    adapter.addItemAt(itemWrapper, 0);
                                }
                                recyclerView.scrollToPosition(0);
                            }
                        }
                    } catch (Exception e) {
                        NgLog.error(e);
                    }
                }
            });
        }
    }

}
