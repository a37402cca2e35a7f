/*
 * Shows one video's detail feed in a RecyclerView: header cards for the author and video info,
 * interaction, related game and related videos, then paged thread comments, with a bottom toolbar
 * for commenting and liking. initViews reads the arguments, builds the comment model and a
 * HeaderFooterAdapter backed by the model's item list, wires the toolbar and publish window, then
 * calls loadData. loadData fetches the first comment page, puts the header items in front of it
 * and records headerCount; loadMore appends later pages through the load-more footer. Like state
 * lives in contentDetail and is updated both by the toolbar's own requests and by framework
 * notifications, which are registered only while the fragment is in the foreground.
 */
package cn.brivovia.moment.videodetail.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListData;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.PublishWindow;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.recyclerview.SnappingLinearLayoutManager;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.videodetail.datasource.ContentDataSource;
import cn.brivovia.moment.videodetail.model.pojo.RelatedVideoVO;
import cn.brivovia.moment.videodetail.model.pojo.VideoAuthInfoVO;
import cn.brivovia.moment.videodetail.model.pojo.VideoGameInfoVO;
import cn.brivovia.moment.videodetail.model.pojo.VideoInteractiveVO;
import cn.brivovia.moment.videodetail.view.comment.VideoToolbar;
import cn.brivovia.moment.videodetail.view.comment.VideoToolbarView;
import cn.brivovia.moment.videodetail.viewholder.RelatedGameViewHolder;
import cn.brivovia.moment.videodetail.viewholder.RelatedVideoViewHolder;
import cn.brivovia.moment.videodetail.viewholder.VideoAuthViewHolder;

import com.norrirel.adapter.HeaderFooterAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 视频评论列表
 */
public class VideoCommentListFragment extends TemplateListFragment {

    /**
     * Storage key for a one-time flag: until it is stored as true, a successful first-page load
     * plays the toolbar like animation and then sets it; afterwards the animation is hidden
     * instead.
     */
    private static final String PREFS_KEY_VIDEO_SHOW_KEYBOARD_LIKE_ANIM = "prefs_key_video_show_keyboard_like_anim";
    /**
     * Comment model whose getItems list is the same list the adapter is built on, so loadMore
     * appends pages to it directly.
     */
    private ThreadCommentListData commentListModel;
    private HeaderFooterAdapter<AbsPostDetailPanelData> adapter;
    private LoadMoreView loadMoreView;
    /**
     * Stat builder seeded from the "log_data_map" argument; it stays null when the fragment has no
     * bundle arguments, which is why every use is null-checked.
     */
    private BizLogBuilder statTracker;
    /**
     * When true, a successful first-page load posts a click on the toolbar's edit-picture action.
     */
    private boolean autoClickEditPic;

    /**
     * Current video; initViews replaces a null value with an empty ContentDetail, and
     * setContentDetail, refreshContentDetail and the refresh notification swap it for a new one.
     */
    private ContentDetail contentDetail;

    private NGStateView stateView;
    private RecyclerView recyclerView;
    /**
     * Guards loadData against overlapping first-page requests; every branch of the load callback
     * clears it.
     */
    private boolean loading;
    private CommentInputWindow publishWindow;
    private VideoToolbarView inputPanel;
    /**
     * uid and threadKey are passed as-is to the comment model; this class never assigns them, so
     * both stay 0.
     */
    private long uid;
    private long authorUcid;
    private long threadKey;
    /**
     * Comment to jump to after the first load, where "-1" means the start of the comment section;
     * it is cleared once used.
     */
    private String commentId;
    private int screenWidth;
    private ContentDataSource dataSource;
    private RelativeLayout snapshotLayout;
    /**
     * Number of header items loadData placed before the comments, which is also the adapter
     * position of the first item after them.
     */
    private int headerCount = 0;
    /**
     * Uptime in milliseconds taken in onStart and reset to 0 in onStop.
     */
    private long startTime;


    /**
     * The getters below fall back to 0 or an empty string when no contentDetail is set, so stats
     * and requests always get a value.
     */
    public int getGameId() {
        if (contentDetail != null) {
            return contentDetail.getGameId();
        }
        return 0;
    }

    public int getBoardId() {
        if (contentDetail != null) {
            return contentDetail.getBoardId();
        }
        return 0;
    }

    public String getContentId() {
        if (contentDetail != null) {
            return contentDetail.contentId;
        }
        return "";
    }

    /**
     * Returns the first topic's id only when that topic exists and its id is non-zero, e.g.
     * topicId 57 gives "57" and topicId 0 gives "".
     */
    public String getTopicId() {
        if (contentDetail != null && contentDetail.getFirstTopic() != null && contentDetail.getFirstTopic().topicId != 0) {
            return String.valueOf(contentDetail.getFirstTopic().topicId);
        }
        return "";
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_video_comment_list, container, false);
    }

    /**
     * Replaces the video and reloads at once; loadData touches stateView, inputPanel and
     * commentListModel, so initViews must have run first.
     */
    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
        loadData();
    }

    public void setDataSource(ContentDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Null when no data source is set; loadData treats both null and an empty list as having no
     * related videos.
     */
    public List<ContentDetail> getDataList() {
        if (dataSource != null) {
            return dataSource.getContentList();
        }
        return null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ALTERNATE = 2;

    @Override
    public void initViews() {
        screenWidth = KeyboardUtil.getScreenWidth();
        stateView = (NGStateView) findView(R.id.ng_state_view);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // SnappingLinearLayoutManager is a LinearLayoutManager, which the scroll listener and the
        // scroll-to-position calls below cast to.
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(getContext()));
        // Item animations are off, so setData and appended pages redraw without animated changes.
        recyclerView.setItemAnimator(null);

        // Arguments carry "content_detail", "comment_id" and "log_data_map"; without a bundle all
        // three are left unset.
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            contentDetail = (ContentDetail) BundleArgs.getParcelable(bundle, "content_detail");
            commentId = BundleArgs.getString(bundle, "comment_id");
            HashMap<String, String> logMap = (HashMap<String, String>) BundleArgs.getSerializable(bundle, "log_data_map");
            statTracker = BizLogBuilder.ofStat("");
            if (logMap != null) {
                statTracker.putMap(logMap);
            }
        }

        // Tracks the visible range on every scroll to show or hide the toolbar snapshot, and hands
        // scroll-state changes to the external data source.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisibleItemPosition;
            int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The field is qualified because the callback parameter of the same name shadows
                // it; both refer to the list this listener is attached to.
                RecyclerView.LayoutManager layoutManager = VideoCommentListFragment.this.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }

                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                int itemCount = layoutManager2.getItemCount();
                int state = recyclerView.getScrollState();
                updateSnapshotVisibility(firstVisibleItemPosition, lastVisibleItemPosition, itemCount, state);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (VideoCommentListFragment.this.dataSource != null) {
                    VideoCommentListFragment.this.dataSource.attachRecycler(recyclerView, newState);
                }
            }
        });


        // Ensures a non-null ContentDetail, because the lines below and loadData read its fields
        // without checks.
        if (contentDetail == null) {
            contentDetail = new ContentDetail();
        }
        authorUcid = contentDetail.getAuthorUcid();

        // The model is keyed by the content id, which is empty when no content detail came with
        // the arguments.
        commentListModel = new ThreadCommentListData(getContentId(), uid, threadKey, commentId);

        commentListModel.setContent(getBoardId(), getContentId(), 0, authorUcid);
        commentListModel.getHeaderItem().shouldShowDivider = false;
        // Must come before the next lines and before loadData, since it creates inputPanel and
        // publishWindow.
        initPublishPanel();
        inputPanel.setUpCount(contentDetail.likeCount);
        inputPanel.setLiked(contentDetail.liked, false);

        // The item adapter receives the model, the publish window, the toolbar and the stat
        // tracker; view types 1101 to 1103 map to the related-video, author and related-game
        // holders.
        CommentPanelAdapter TAGAdapter = new CommentPanelAdapter(commentListModel, publishWindow, inputPanel, statTracker);
        TAGAdapter.
                registerWithListener(1101,
                        RelatedVideoViewHolder.LAYOUT_ID, RelatedVideoViewHolder.class, new ContentDataSource() {
                    @Override
                    public void loadData(ListDataCallback callback) {
                        if (dataSource != null) {
                            dataSource.loadData(callback);
                        }
                    }

                    @Override
                    public List<ContentDetail> getContentList() {
                        if (dataSource != null) {
                            return dataSource.getContentList();
                        }
                        return null;
                    }

                    @Override
                    public ContentDetail getContentDetail2() {
                        if (dataSource != null) {
                            return dataSource.getContentDetail2();
                        }
                        return null;
                    }

                    @Override
                    public void attachRecycler(RecyclerView recyclerView, int newState) {

                    }
                });
        TAGAdapter.registerWithListener(1102, VideoAuthViewHolder.layoutId, VideoAuthViewHolder.class, null);
        TAGAdapter.registerWithListener(1103, RelatedGameViewHolder.LAYOUT_ID, RelatedGameViewHolder.class, null);
        TAGAdapter.setContentDetail(contentDetail);
        // The adapter shares commentListModel's item list, so changes the model makes to that list
        // are the adapter's data.
        adapter = new HeaderFooterAdapter<>(getContext(), commentListModel.getItems(), TAGAdapter);
        // Footer for paging; its retry runs loadMore again rather than the whole first-page load.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
        recyclerView.setAdapter(adapter);
        // Tapping retry on the error state restarts the first-page load.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        loadData();
    }

    /**
     * 隐藏和显示视频回复框
     */
    private void updateSnapshotVisibility(int firstVisibleItemPosition, int lastVisibleItemPosition, int totalItemCount, int scrollState) {
        // When the list cannot scroll further down, the bottom is reached and the snapshot toolbar
        // is shown; otherwise its visibility depends on whether the first visible holder is the
        // author card.
        if (!recyclerView.canScrollVertically(1)) {
            snapshotLayout.setVisibility(View.VISIBLE);
        } else {
            RecyclerView.ViewHolder x = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (x == null) {
                snapshotLayout.setVisibility(View.GONE);
            }
            if (x instanceof VideoAuthViewHolder) {
                snapshotLayout.setVisibility(View.GONE);
            } else {
                snapshotLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initPublishPanel() {
        // The snapshot is part of this fragment's layout, while the publish window is inflated
        // separately and attached to rootView further down.
        snapshotLayout = (RelativeLayout) findView(R.id.comment_publish_window_snapshot);
        publishWindow = (PublishWindow) layoutInflater.inflate(R.layout.view_layout_comment_publish_window, null, false);
        inputPanel = new VideoToolbarView(snapshotLayout, publishWindow, false, true);
        inputPanel.setEditActionCallback(new VideoToolbar.ToolbarEditListener() {
            @Override
            public void onEditAction(View view, String text) {
                // For content with comments closed, a notice dialog is shown, a "stts" event is
                // logged and nothing is published.
                if (contentDetail != null && contentDetail.closed) {
                    new ConfirmDialog.Builder()
                            .setTitle("提示")
                            .setMessage("该帖子发布者关闭了评论回复功能，您暂时不能回复")
                            .setCancelable2(true)
                            .setPositiveText("确认")
                            .showWithListener(new ConfirmDialog.ActionListener() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                    statEvent("stts");
                    return;
                }

                // Skips starting a publish while the model reports one still in progress.
                if (!commentListModel.isPublishing()) {
                    inputPanel.checkAndPublishComment(getBoardId(), getContentId(), getGameId(), false);
                }

                // The button click is logged even when the publish above was skipped.
                if (statTracker != null) {
                    statTracker.put("action", "btn_com").put("column_name", "dbgn")
                            .put("content_id", getContentId()).put("topic_id", getTopicId())
                            .put("forum_id", getBoardId()).put("recid", contentDetail.recId)
                            .put("k1", contentDetail.fromScene).commit();
                }
            }
        });
        inputPanel.setLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state picks between unlike and like; success goes through
                // onLikeResult with the tapped view, while failure only shows the server message
                // and leaves the local state as it was.
                if (isLiked()) {
                    ContentActions.unlike(getContentId(), new ContentActions.ContentActionCallback() {
                        @Override
                        public void onSuccess(String content_id) {
                            onLikeResult(content_id, false, v);
                        }

                        @Override
                        public void onFailure(String s, String message) {
                            ToastUtil.showToast(message);
                        }
                    });

                    // The click stat is logged as soon as the request is sent, before its result
                    // is known.
                    statClick("btn_like_cancel");
                } else {
                    ContentActions.like(getContentId(), new ContentActions.ContentActionCallback() {
                        @Override
                        public void onSuccess(String s) {
                            onLikeResult(s, true, v);
                        }

                        @Override
                        public void onFailure(String s, String message) {
                            ToastUtil.showToast(message);
                        }
                    });
                    statClick("btn_like");
                }
            }
        });
        inputPanel.setScrollToTopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
                if (statTracker != null) {
                    statTracker.put("action", "block_click").put("column_name", "dbgn").put("column_element_name", "hdb")
                            .put("topic_id", contentDetail.getFirstTopic())
                            .put("forum_id", contentDetail.getBoardId()).commit();
                }
            }
        });
        // The publish window is added to this fragment's root view so it can show above the list.
        publishWindow.attachTo((ViewGroup) rootView);
        publishWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {

            @Override
            public void onPostText(String data, String extra) {
                // Text-only posts are only logged here; publishing happens in onPostWithPic.
                NgLog.d("ThreadPost### data:" + data);
            }


            @Override
            public void onPostWithPic(final String data, EditContentPic pic, String extra) {
                NgLog.d("ThreadPost### data:" + data + " url:" + (pic != null ? pic.remoteUrl : "") + " extra:" + extra);

                // Disabled while the request runs so the same text is not sent twice; the failure
                // path enables it again.
                publishWindow.setPostBtnEnable(false);
                // Captured before publishing so the success message can tell apart the first
                // comment on a thread with none.
                final boolean hasComment = commentListModel.hasComment();
                commentListModel.publishComment(data, pic, new DataCallback<ThreadCommentVO>() {

                    @Override
                    public void onSuccess(ThreadCommentVO response) {
                        publishWindow.reset();
                        if (!hasComment) {
                            publishWindow.showResultWithMsg(0, true, "消灭0回复是一种美德");
                        } else {
                            publishWindow.showResult(0, true);
                        }
                        if (contentDetail != null) {
                            // The local count is raised right away so later header rebuilds show
                            // the new total without a reload.
                            contentDetail.commentCount++;
                        }
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(commentListModel.getLatestCommentPosition(), 0);

                        if (statTracker != null) {
                            BizLogBuilder builder = statTracker.copy().put("action", "btn_com_success").put("success", "1");
                            if (pic != null) {
                                builder.put("other", "tp");
                            }
                            builder.commit();
                        }

                        // One second after success, asks the account service to run task "fdp" and
                        // ignores its result.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountFacade.getService().triggerTask(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {
                                    }
                                }, "fdp");
                            }
                        }, 1000);

                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        publishWindow.showResultWithMsg(0, false, errorMessage);
                        publishWindow.setPostBtnEnable(true);

                        if (statTracker != null) {
                            BizLogBuilder builder = statTracker.copy().put("action", "btn_com_success").put("success", "0");
                            if (pic != null) {
                                builder.put("other", "tp");
                            }
                            builder.commit();
                        }
                    }
                });
                if (statTracker != null) {
                    // Logged for every post attempt as soon as the request is sent, using the
                    // shared tracker.
                    statTracker.put("action", "btn_com_post").commit();
                }
            }
        });
    }

    /**
     * Applies a like result from the toolbar request or from the upvote notification to
     * contentDetail and the toolbar.
     */
    private void onLikeResult(String id, boolean isLike, View view) {

        // Results for any other content id are dropped.
        if (contentDetail == null || !TextUtils.equals(contentDetail.contentId, id)) {
            return;
        }
        // If the state already matches, for example when the notification follows the toolbar's
        // own callback, only the toolbar is redrawn and the count is not changed again.
        if (contentDetail.liked == isLike) {
            inputPanel.setUpCount(contentDetail.likeCount);
            inputPanel.setLiked(isLike, true);
            return;
        }
        contentDetail.liked = isLike;
        // The count moves by one and never goes below zero: a count of 0 that is unliked becomes
        // -1 and is reset to 0.
        contentDetail.likeCount += isLike ? 1 : -1;
        if (contentDetail.likeCount < 0) {
            contentDetail.likeCount = 0;
        }
        //播放点赞动画
        if (isLike && view != null) {
            // The animation position is the tapped view's window location; the notification path
            // passes no view, so it plays no animation.
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            if (loc.length == 2) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.createWithBundle("notify_play_anim"
                        , new BundleBuilder().putInt("left", loc[0]).putInt("top", loc[1]).build()));
            }
        }
        if (isLike) {
            // Liking marks the interaction progress on the author card as complete.
            markVideoProgressFull();
        }
        inputPanel.setUpCount(contentDetail.likeCount);
        inputPanel.setLiked(isLike, true);
    }

    private void markVideoProgressFull() {
        // Stops at the first VideoAuthInfoVO in the adapter list, even when its interactive data
        // is null.
        List<AbsPostDetailPanelData> items = adapter.getDataList();
        for (AbsPostDetailPanelData item : items) {
            if (item instanceof VideoAuthInfoVO) {
                VideoInteractiveVO videoInteractiveVO = ((VideoAuthInfoVO) item).mVideoInteractiveVO;
                if (videoInteractiveVO != null) {
                    videoInteractiveVO.mProgress = 100;
                }
                break;
            }
        }
    }

    /**
     * Minimal event carrying only content and forum ids.
     */
    private void statEvent(String value) {
        BizLogBuilder.ofStat(value)
                .put("content_id", getContentId())
                .put("forum_id", getBoardId())
                .commit();
    }

    /**
     * Click event with column, content, topic and forum ids, plus recid and k1 when a content
     * detail is set.
     */
    private void statClick(String value) {
        BizLogBuilder builder = BizLogBuilder.ofStat(value)
                .put("column_name", "dbgn")
                .put("content_id", getContentId())
                .put("topic_id", getTopicId())
                .put("forum_id", getBoardId());
        if (contentDetail != null) {
            builder.put("recid", contentDetail.recId);
            builder.put("k1", contentDetail.fromScene);
        }
        builder.commit();
    }

    private void scrollToCommentIfNeeded() {
        //一次性的用完就消费掉
        int target;
        // "-1" jumps to the start of the comment section and any other non-empty id jumps to that
        // comment; a position of 0 or less means no jump.
        if ("-1".equals(commentId)) {
            target = commentListModel.getCommentSectionPosition();
            if (target > 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);
            }
        } else if (!TextUtils.isEmpty(commentId)) {
            target = commentListModel.findCommentPosition(commentId);
            if (target > 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);
            }
        }
        // Cleared so later reloads and refreshes stay where the user is.
        commentId = null;
    }


    private void loadData() {

        // A call made while a load is running is ignored, although any new contentDetail set by
        // the caller is kept for the next load.
        if (loading) {
            return;
        }
        loading = true;

        stateView.setState(NGStateView.ContentState.LOADING);
        // The toolbar and the model are refreshed from contentDetail each time because it may have
        // been replaced since the last load.
        inputPanel.setUpCount(getLikeCount());
        inputPanel.setLiked(isLiked(), false);
        inputPanel.setContentDetail(contentDetail);
        commentListModel.setContent(getBoardId(), getContentId(), 0, contentDetail.getAuthorUcid());

        commentListModel.loadFirstPage(new ListDataCallback<List<AbsPostDetailPanelData>, PageInfo>() {

            @Override
            public void onSuccess(List<AbsPostDetailPanelData> response, PageInfo pageInfo) {
                // An empty first page shows the empty state and adds no header items.
                if (response == null || response.isEmpty()) {
                    loading = false;
                    showEmpty();
                    return;
                }
                showContent();
                // Headers go in this order: author card at 0, interaction at 1, then the game card
                // if the video has a game, then related videos if the data source has any. With
                // both present headerCount is 4; with neither it is 2.
                response.add(0, new VideoAuthInfoVO(contentDetail));
                int headerIndex = 1;
                response.add(headerIndex, new VideoInteractiveVO(contentDetail));
                headerIndex++;
                VideoGameInfoVO videoGameInfoVO = new VideoGameInfoVO(contentDetail);
                if (videoGameInfoVO.getGame() != null) {
                    response.add(headerIndex, videoGameInfoVO);
                    headerIndex++;
                }
                List<ContentDetail> contentDetails = getDataList();
                if (contentDetails != null && !contentDetails.isEmpty()) {
                    response.add(headerIndex, new RelatedVideoVO(contentDetail, contentDetails));
                    headerIndex++;
                }
                headerCount = headerIndex;
                // The model gets the content's comment total, which the publish and delete paths
                // keep current.
                commentListModel.setCommentCount(contentDetail.commentCount);
                adapter.setData(response);
                // A next page makes the footer ready; otherwise it shows "no more" when comments
                // exist and is hidden when there are none.
                if (pageInfo.hasNext()) {
                    loadMoreView.showReady();
                } else {
                    if (commentListModel.hasComment()) {
                        loadMoreView.showNoMore();
                    } else {
                        loadMoreView.hide();
                    }
                }
                // Runs after setData so the target positions exist in the adapter.
                scrollToCommentIfNeeded();
                loading = false;
                if (autoClickEditPic) {
                    // Posted so the click happens after the new data has been laid out.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (inputPanel != null) {
                                inputPanel.clickEditPic();
                            }
                        }
                    });
                }

                if (inputPanel != null) {
                    if (!GlobalContext.getInstance().getStorage().getBoolean(PREFS_KEY_VIDEO_SHOW_KEYBOARD_LIKE_ANIM, false)) {
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                inputPanel.showLikeAnim();
                            }
                        });
                        GlobalContext.getInstance().getStorage().putBoolean(PREFS_KEY_VIDEO_SHOW_KEYBOARD_LIKE_ANIM, true);
                    } else {
                        inputPanel.hideLikeAnim();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed first load marks the footer failed and shows the error state with the
                // server message.
                loadMoreView.showFailed();
                loading = false;
                showErrorMessage(errorMessage);
            }
        }, true);
    }

    private void loadMore() {
        // There is no loading guard here; the footer's ready and retry states decide when more
        // pages are asked for.
        commentListModel.loadMoreComments(new ListDataCallback<List<? extends AbsPostDetailPanelData>, PageInfo>() {

            @Override
            public void onSuccess(List<? extends AbsPostDetailPanelData> response, PageInfo pageInfo) {

                // New comments go straight into the list the adapter shares, and an empty page
                // ends paging even if the page info says more exist.
                commentListModel.getItems().addAll(response);
                if (response.isEmpty()) {
                    loadMoreView.showNoMore();
                } else {
                    if (pageInfo.hasNext()) {
                        loadMoreView.showReady();
                    } else {
                        loadMoreView.showNoMore();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                loadMoreView.showFailed();
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);
    }


    private void showErrorMessage(String msg) {
        stateView.setState(NGStateView.ContentState.ERROR);
        // An empty message keeps whatever error text the state view already has.
        if (!TextUtils.isEmpty(msg)) {
            stateView.setErrorTxt(msg);
        }
    }


    @Override
    public void showLoadingState() {
        stateView.setState(NGStateView.ContentState.LOADING);
    }


    /**
     * Switches to content only when the view is not showing the empty or error state.
     */
    private void showContentIfNotEmpty() {
        if (stateView.getState() != NGStateView.ContentState.EMPTY
                && stateView.getState() != NGStateView.ContentState.ERROR) {
            showContent();
        }
    }

    @Override
    public void showContent() {
        stateView.setState(NGStateView.ContentState.CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        recordStartTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        clearStartTime();
    }

    private void clearStartTime() {
        startTime = 0;
    }

    private void recordStartTime() {
        startTime = SystemClock.uptimeMillis();
    }


    private int getLikeCount() {
        // Assumes contentDetail is set, which initViews guarantees before loadData runs.
        return contentDetail.likeCount;
    }

    /**
     * Logged-out users' like state comes from CommentLikeCache by content id; logged-in users'
     * state comes from contentDetail.
     */
    protected boolean isLiked() {
        if (!AccountFacade.getService().isLogin()) {
            return CommentLikeCache.getInstance().isLiked(getContentId());
        }
        return contentDetail.liked;
    }



    @Override
    public void onDestroy() {
        // The model is released before the superclass teardown, the adapter is detached from the
        // list, and "post_detail_destroy" is broadcast last.
        if (commentListModel != null) {
            commentListModel.release();
        }
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("post_detail_destroy"));
    }

    /**
     * Swaps in a new video, reloads its comments and scrolls back to the top.
     */
    public void refreshContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
        loadData();
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onNotify(Notification2 notify) {
        // Notifications without a bundle are ignored, since every handled name reads its values
        // from it.
        if (notify.bundle == null) {
            return;
        }
        if ("forum_post_upvote".equals(notify.name)) {
            // The upvote carries a content id and a boolean state; onLikeResult drops ones for
            // other content.
            onLikeResult(notify.bundle.getString("content_id"), notify.bundle.getBoolean("state"), null);
            inputPanel.hideLikeAnim();
        } else if ("forum_posts_deleted".equals(notify.name)) {
            String content_id = notify.bundle.getString("content_id");
            if (content_id != null && content_id.equals(getContentId())) {
                onBackPressed();
            }
        } else if ("forum_thread_comment_deleted".equals(notify.name)) {
            String content_id = notify.bundle.getString("content_id");
            if (content_id != null && content_id.equals(getContentId()) && contentDetail != null) {
                // A deleted comment lowers the local count, never below zero.
                if (contentDetail.commentCount > 0) {
                    contentDetail.commentCount--;
                }
            }
        } else if ("notify_playing_video_info_refresh".equals(notify.name)) {
            ContentDetail contentDetail = (ContentDetail) BundleArgs.getParcelable(notify.bundle, "content_detail");
            if (contentDetail != null) {
                refreshContentDetail(contentDetail);
            }
        } else if ("notify_play_5s".equals(notify.name)) {
            if (inputPanel != null) {
                // Shown when "notify_play_5s" arrives, regardless of the one-time storage flag.
                inputPanel.showLikeAnim();
            }
        }
    }

    public void scrollToHeader() {
        // Only works in the foreground after a load has added headers; it scrolls to the first
        // item after the header cards.
        if (isForeground() && headerCount > 0) {
            recyclerView.smoothScrollToPosition(headerCount);
        }
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // Notifications are registered only while in the foreground, so any sent while in the
        // background do not reach this fragment.
        registerNotify();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        unregisterNotify();
    }

    private void registerNotify() {
        Framework.getInstance().getEnvironment().registerNotification("forum_thread_comment_deleted", this);
        Framework.getInstance().getEnvironment().registerNotification("forum_post_upvote", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_playing_video_info_refresh", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_play_5s", this);
    }

    private void unregisterNotify() {
        Framework.getInstance().getEnvironment().unregisterNotification("forum_thread_comment_deleted", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_post_upvote", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_playing_video_info_refresh", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_play_5s", this);
    }

    @Override
    protected PagedDataSource createModel() {
        // Returns no template model; list data here comes from commentListModel.
        return null;
    }
}
