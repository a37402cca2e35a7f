/*
 * Shows the comments of one content item in a bottom panel that animates up over the screen, with
 * an input bar for liking and posting. initViews reads the bundle arguments into fields, builds
 * the list data, the publish window and the input bar, wraps them in an adapter and starts the
 * first page load. updateAnimInfo then wires the expand layout: it closes on a tap above the
 * header, lets the list scroll before a drag moves the panel, and animates the panel to its end
 * height. The shared contentDetail holds the like and comment counts, which posting, loading and
 * incoming notifications all read and change. The loading flag keeps first-page loads from
 * overlapping.
 */
package cn.brivovia.gamemanager.modules.community.comment.list;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.ExpandSwitchLayoutFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.AbsViewOffsetLayout;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.AnimInfo;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.ExpandSwitchLayout;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.PtrHandler;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.PtrIndicator;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputBar;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.PublishWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.SnapPanel;
import cn.brivovia.gamemanager.modules.community.post.detail.fragment.PostDetailAdapter;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.recyclerview.SnappingLinearLayoutManager;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 纯评论列表页面
 *
 */
@NotifyEvent(value = {"forum_thread_comment_deleted", "forum_post_upvote"})
public class ThreadCommentListFragment extends ExpandSwitchLayoutFragment {

    /**
     * 页面来源，列表
     */
    public static final int PAGE_TYPE_LIST = 1;
    /**
     * 页面来源，详情
     */
    public static final int PAGE_TYPE_DETAIL = 2;

    // Built only when the bundle carries a "log_data_map"; every stat commit below checks it for
    // null first, so without that map those stats are not sent.
    private BizLogBuilder logBuilder;
    private RecyclerView recyclerView;
    private TextView commentCountView;
    private NGStateView stateView;
    private SnapPanel snapPanel;
    private CommentInputWindow commentWindow;
    // Read from "toggle_switch"; when true, the input bar is hidden once the first page has
    // loaded.
    private boolean toggleSwitch;
    private LoadMoreView loadMoreView;
    private HeaderFooterAdapter<AbsPostDetailPanelData> adapter;
    // Holds the item list that the adapter displays; loadNextPage appends to that same list, so
    // both must keep referring to one instance.
    private ThreadCommentListData listData;
    private int statusBarHeight;
    // Read from "top" with a default of -1; a value of zero or more becomes the panel's end top in
    // updateAnimInfo, and a negative value makes that method compute the end top from the screen.
    private int topOffset;
    private String contentId;
    private ContentDetail contentDetail;
    private long authorUcid;
    private int boardId;
    private long threadId;
    private long feedId;
    // Either "-1", which means scroll to the summary, or a comment id to scroll to;
    // scrollToPendingComment clears it after the first load.
    private String pendingCommentId;
    // Set to the uptime on onStart and reset to 0 on onStop.
    private long startTime;
    private int pageType;
    // Both default to true when the bundle has no value; hasAnimation picks between the animated
    // path and the instant expand in updateAnimInfo and closeComments.
    private boolean hasAnimation = true;
    private boolean hasBackMask = true;

    // Set before a first-page request and cleared in both of its callbacks, so a retry tap or a
    // repeated call made while a request is in flight does nothing.
    private boolean loading;

    public int getReplyType() {
        return replyType;
    }

    // Passed to snapPanel.showPanel through getReplyType when the input bar is tapped.
    private int replyType;

    public int getBoardId() {
        return boardId;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CommunityResources.LayoutIds.fragment_post_layout_comment_list, container, false);
    }

    @Override
    public void initViews() {
        // Cached here because updateAnimInfo adds it to the computed end top of the panel.
        statusBarHeight = KeyboardUtil.getStatusBarHeight();
        stateView = (NGStateView) this.findView(CommunityResources.ViewIds.ng_state_view);
        recyclerView = (RecyclerView) this.findView(CommunityResources.ViewIds.recycler_view);
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(getContext()));
        // With no item animator, items added by loadNextPage or replaced by setData show at once
        // without change animations.
        recyclerView.setItemAnimator(null);

        // 读取参数
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            contentId = BundleArgs.getStringLegacy(bundle, "content_id");
            threadId = BundleArgs.getLong(bundle, "tid");
            feedId = BundleArgs.getLong(bundle, "feedid");
            contentDetail = (ContentDetail) BundleArgs.getParcelable(bundle, "detail");
            toggleSwitch = BundleArgs.getBoolean(bundle, "toggle_switch");
            pageType = BundleArgs.getInt(bundle, "pageType");
            hasAnimation = BundleArgs.getBoolean(bundle, "has_animmator", true);
            hasBackMask = BundleArgs.getBoolean(bundle, "has_back_mask", true);
            HashMap<String, Object> logDataMap = (HashMap<String, Object>) BundleArgs.getSerializable(bundle, "log_data_map");
            if (logDataMap != null) {
                logBuilder = BizLogBuilder.ofStat("");
                logBuilder.putMap(logDataMap);
            }
        }
        // Read outside the null check on bundle, so -1 is the value used when no top offset is
        // given.
        topOffset = BundleArgs.getInt(bundle, "top", -1);

        // A blank ContentDetail is put in place when none is passed, so the many casts and field
        // reads below can rely on it being non-null.
        if (contentDetail == null) {
            contentDetail = new ContentDetail();
        }

        boardId = ((ContentDetail) contentDetail).getBoardId();
        authorUcid = ((ContentDetail) contentDetail).getAuthorUcid();
        // The list data gets the content, thread and feed ids; setContent then adds the board and
        // author ids that the detail provides.
        listData = new ThreadCommentListData(contentId, threadId, feedId, pendingCommentId);
        listData.setContent(boardId, contentId, 0L, authorUcid);

        // Must run before the snapPanel calls below, because initPublishWindow creates both
        // snapPanel and commentWindow.
        initPublishWindow();

        // Seeds the input bar with the like count and liked flag from the passed detail, without
        // animation, before any network data arrives.
        snapPanel.setMaxCount(((ContentDetail) contentDetail).likeCount);
        snapPanel.setPanelState(((ContentDetail) contentDetail).liked, false);


        if (logBuilder != null) {
            BizLogBuilder builder = logBuilder.copy();
            if (pageType == PAGE_TYPE_LIST) {
                builder.put("column_element_name", "nrlb_pl");
            } else if (pageType == PAGE_TYPE_DETAIL) {
                builder.put("column_element_name", "nrxqy_pl");
            }
        }

        // The adapter gets the same list data, comment window and input bar, so rows it binds can
        // use the panel this fragment manages.
        PostDetailAdapter detailAdapter = new PostDetailAdapter(listData,
                commentWindow, snapPanel, logBuilder);
        detailAdapter.setContentDetail(contentDetail);
        // HeaderFooterAdapter wraps listData.getItems() directly, and loadMoreView attaches to it
        // as a footer; retrying from that footer requests the next page.
        adapter = new HeaderFooterAdapter<>(getContext(), listData.getItems(), detailAdapter);
        initHeader();
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage();
            }
        });
        recyclerView.setAdapter(adapter);

        // Tapping the error state retries the first page; the loading flag keeps it from starting
        // a second request.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        // Turning off nested scrolling stops the list from sending nested scroll events to its
        // parents, so whether a drag moves the panel is decided only by the PtrHandler set in
        // updateAnimInfo.
        recyclerView.setNestedScrollingEnabled(false);

        loadFirstPage();
    }

    // Styles the header bar, keeps the comment count view for later updates and sends the close
    // button to closeComments.
    private void initHeader() {
        findView(CommunityResources.ViewIds.header_bar).setBackgroundResource(CommunityResources.BackgroundIds.forum_comment_list_hot_summary_bg);
        commentCountView = (TextView) findView(CommunityResources.ViewIds.comment_tv_count);
        findView(CommunityResources.ViewIds.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeComments();
            }
        });
    }

    // Inflates the publish window unattached, then wraps the on-screen snapshot view in a
    // CommentInputBar tied to that window; the window is attached to rootView further down.
    private void initPublishWindow() {
        commentWindow = (PublishWindow) layoutInflater.inflate(CommunityResources.LayoutIds.view_layout_comment_publish_window, null, false);
        snapPanel = new CommentInputBar(this.findView(CommunityResources.ViewIds.comment_publish_window_snapshot), commentWindow, false, false);
        snapPanel.setOnTagClickListener(new SnapPanel.TagClickListener() {
            @Override
            public void onTagClick(View v, String state) {
                // When the detail says comments are closed, a confirm dialog with empty actions is
                // shown and a "stts" stat is recorded instead of opening the input panel.
                if (contentDetail != null && ((ContentDetail) contentDetail).closed) {
                    new ConfirmDialog.Builder().setTitle("提示").setMessage("该帖子发布者关闭了评论回复功能，您暂时不能回复").setCancelable2(true).setPositiveText("确认").showWithListener(new ConfirmDialog.ActionListener() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                    recordStat("stts");
                } else {
                    // The input panel opens only while the list data is not loading; the "btn_com"
                    // stat is still committed either way.
                    if (!listData.isLoading()) {
                        snapPanel.showPanel(getBoardId(), contentId, getReplyType(), false);
                    }
                    if (logBuilder != null) {
                        logBuilder.put("action", "btn_com").commit();
                    }
                }
            }
        });
        snapPanel.setEmotionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback is passed to like or unlike, so this handler does not change the
                // panel itself; onNotify updates it when a forum_post_upvote notification for this
                // content arrives.
                if (isLiked()) {
                    //do canceling-like action
                    ContentActions.unlike(contentId, null);
                    recordStat("btn_like_cancel");
                } else {
                    //do add-like action
                    ContentActions.like(contentId, null);
                    recordStat("btn_like");
                }
            }
        });

        commentWindow.attachTo((ViewGroup) rootView);
        commentWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {
            @Override
            public void onPostText(String data, String extra) {
                // Text-only posts are only logged here; publishing goes through onPostWithPic.
                NgLog.debug("ThreadPost### data:" + data);
            }

            @Override
            public void onPostWithPic(String data, final EditContentPic pic, String extra) {
                NgLog.debug("ThreadPost### data:" + data + " url:" + (pic != null ? pic.remoteUrl : "") + " extra:" + extra);
                // The post button stays disabled until the request returns, which blocks a second
                // send of the same comment; onFailure turns it back on.
                commentWindow.setPostBtnEnable(false);
                // Taken before publishing so the result message reflects the list as it was: a
                // first comment gets the special message, later ones get the plain result.
                final boolean hasComment = listData.hasComments();
                listData.publishComment(data, pic, new DataCallback<ThreadCommentVO>() {
                    @Override
                    public void onSuccess(ThreadCommentVO threadCommentBO) {
                        commentWindow.reset();
                        if (!hasComment) {
                            commentWindow.showResultWithMsg(0, true, "消灭0回复是一种美德");
                        } else {
                            commentWindow.showResult(0, true);
                        }

                        // The local count goes up by one so the header matches the new comment
                        // without a reload.
                        if (contentDetail != null) {
                            ((ContentDetail) contentDetail).commentCount++;
                            if (((ContentDetail) contentDetail).commentCount > 0) {
                                commentCountView.setVisibility(View.VISIBLE);
                                commentCountView.setText(String.valueOf(((ContentDetail) contentDetail).commentCount));
                            } else {
                                commentCountView.setVisibility(View.GONE);
                            }
                        }
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(listData.getCommentStartIndex(), 0);

                        if (logBuilder != null) {
                            BizLogBuilder builder = logBuilder.copy().put("action", "btn_com_success").put("success", "1");
                            if (pic != null) {
                                builder.put("other", "tp");
                            }
                            builder.commit();
                        }
                        // One second after a successful post, the account service is asked with
                        // the tag "fdp"; the result listener ignores the bundle it gets back.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountFacade.getService().requestWithTag(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {

                                    }
                                }, "fdp");

                            }
                        }, 1000L);
                    }

                    // On failure the server message is shown, the button is enabled again for a
                    // retry, and a stat with success "0" is sent.
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        commentWindow.showResultWithMsg(0, false, errorMessage);
                        commentWindow.setPostBtnEnable(true);
                        if (logBuilder != null) {
                            BizLogBuilder builder = logBuilder.copy().put("action", "btn_com_success").put("success", "0");
                            if (pic != null) {
                                builder.put("other", "tp");
                            }
                            builder.commit();
                        }
                    }
                });
                // This "btn_com_post" stat is committed as soon as the request starts, before
                // either callback runs.
                if (logBuilder != null) {
                    logBuilder.put("action", "btn_com_post").commit();
                }
            }
        });
    }

    // The local logBuilder hides the field of the same name; each call builds a fresh stat with
    // the given action, content id and board id, plus recId taken from the detail.
    private void recordStat(String action) {
        BizLogBuilder logBuilder = BizLogBuilder.ofStat(action)
                .put("content_id", contentId)
                .put("forum_id", boardId);
        if (contentDetail != null) {
            logBuilder.put("recid", ((ContentDetail) contentDetail).recId);
        }
        logBuilder.commit();
    }

    private void scrollToPendingComment() {
        // "-1" sends the list to the summary row and any other non-empty id to that comment's row;
        // an index of 0 or below causes no scroll, so a missing row or the first row leaves the
        // list where it is.
        if ("-1".equals(pendingCommentId)) {
            int idx = listData.indexOfSummary();
            if (idx > 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(idx, 0);
            }
        } else if (!TextUtils.isEmpty(pendingCommentId)) {
            int idx = listData.indexOfComment(pendingCommentId);
            if (idx > 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(idx, 0);
            }
        }
        // 默认走一遍后，就没有待定评论了
        pendingCommentId = null;
    }

    // Before the request it refreshes the input bar and the header count from contentDetail, so a
    // retry after a notification shows current values.
    private void loadFirstPage() {

        if (loading) {
            return;
        }

        loading = true;
        stateView.setState(NGStateView.ContentState.LOADING);

        snapPanel.setMaxCount(getLikeCount());
        snapPanel.setPanelState(isLiked(), false);
        listData.setContent(getBoardId(), contentId, 0L, ((ContentDetail) contentDetail).getAuthorUcid());
        if (((ContentDetail) contentDetail).commentCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(String.valueOf(((ContentDetail) contentDetail).commentCount));
        } else {
            commentCountView.setVisibility(View.GONE);
        }
        listData.loadFirstPage(new ListDataCallback<List<AbsPostDetailPanelData>, PageInfo>() {
            @Override
            public void onSuccess(List<AbsPostDetailPanelData> list, PageInfo pageInfo) {

                // A null or empty page shows the empty state; the list is still handed to the
                // adapter afterwards.
                if (list == null || list.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                }
                adapter.setData(list);
                // With no next page, the footer says "no more" only if comments exist; with none
                // it is hidden, so an empty list has no footer.
                if (pageInfo.hasNext()) {
                    loadMoreView.showReady();
                } else {
                    if (listData.hasComments()) {
                        loadMoreView.showNoMore();
                    } else {
                        // 隐藏
                        loadMoreView.hide();
                    }
                }
                // Runs after setData so the summary and comment indices it looks up match the rows
                // now in the adapter.
                scrollToPendingComment();
                loading = false;

                if (toggleSwitch) {
                    // Posted to the RecyclerView so the input bar is hidden after the current
                    // layout pass instead of during the callback.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (snapPanel != null) {
                                snapPanel.hide();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Marks the footer as failed as well as showing the error state, and clears
                // loading so the error view's retry can start a new request.
                loadMoreView.showFailed();
                loading = false;
                showError(errorMessage);
            }
        }, true);
    }


    // Unlike loadFirstPage, this has no loading guard; the footer's retry may call it again at any
    // time.
    private void loadNextPage() {
        listData.loadMoreComments(new ListDataCallback<List<? extends AbsPostDetailPanelData>, PageInfo>() {
            @Override
            public void onSuccess(List<? extends AbsPostDetailPanelData> list, PageInfo pageInfo) {
                // Items are appended to the list the adapter wraps; an empty page, or a page
                // without a next one, ends paging with "no more".
                listData.getItems().addAll(list);
                if (list.isEmpty()) {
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void updateAnimInfo() {

        // Wiring needs both the expand layout and a context, since touchSlop and the screen height
        // below read the context.
        if (expandLayout == null || getContext() == null) {
            return;
        }
        expandLayout.setInterceptTouch(true);
        expandLayout.setSwitchListener(new AbsViewOffsetLayout.SwitchListener() {
            @Override
            public void onStatusChanged(int status, boolean moving) {

            }

            @Override
            public void onStatusChanged(int status) {
                // When the layout reports status 2, the fragment goes back with its exit animation
                // skipped.
                if (status == 2) {
                    setSkipAnimation(true);
                    onBackPressed();
                }

            }
        });
        expandLayout.setOnTouchListener(new View.OnTouchListener() {
            float downY = 0;
            // The slop and the down position are kept per listener, so a gesture counts as a tap
            // only if the finger moved less than the system touch slop vertically between down and
            // up.
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        // On a tap, touches on an ImageView are not consumed; other taps whose y
                        // lies above the header bar's top edge, as found by getLocationOnScreen,
                        // close the comments and are consumed, and the rest pass through.
                        if (Math.abs(upY - downY) < touchSlop) {
                            if (v instanceof ImageView) {
                                return false;
                            }

                            int[] location = new int[]{0, 0};
                            findView(CommunityResources.ViewIds.header_bar).getLocationOnScreen(location);
                            if (location[1] > upY) {
                                closeComments();
                            } else {
                                return false;
                            }
                            return true;
                        }
                        break;
                }
                return false;
            }

        });

        expandLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean shouldInterceptTouch(AbsViewOffsetLayout layout, View content) {
                // With content showing, the layout takes the drag only when the list is at its top
                // and cannot scroll up; in the loading, empty or error state it always takes it.
                if (stateView.getState() == NGStateView.ContentState.CONTENT) {
                    return !recyclerView.canScrollVertically(-1);
                }
                return true;
            }

            @Override
            public void onSwitchStart() {

            }

            @Override
            public void onIndicatorSet(PtrIndicator indicator) {
            }

            @Override
            public void onLayoutBound(AbsViewOffsetLayout layout) {
            }
        });

        expandLayout.setAnimationListener(new ExpandSwitchLayout.SwitchAnimationListener() {

            @Override
            public void onAnimationStart2() {
                onExpandStart();
            }

            @Override
            public void onAnimationEnd2() {
                onExpandEnd();
            }
        });

        // Example with a 1920 px screen, a 60 px status bar, the root view at y 0 and no top
        // argument: the panel starts at 1920 and ends at 60 + 0 + 1920 / 5 = 444.
        int cardHeight = KeyboardUtil.getScreenHeight(getContext());

        int[] location = new int[2];
        rootView.getLocationInWindow(location);

        if (hasAnimation) {
            AnimInfo animInfo = new AnimInfo();
            animInfo.imgDstPos = new Point(0, location[1]);
            animInfo.itemStartTop = cardHeight;
            animInfo.itemStartBottom = animInfo.itemStartTop;
            if (topOffset >= 0) {
                animInfo.itemEndTop = topOffset;
            } else {
                animInfo.itemEndTop = statusBarHeight + location[1] + cardHeight / 5;
            }
            ((ViewGroup) recyclerView.getParent()).setPadding(0, animInfo.itemEndTop, 0, 0);
            // The end top is also set as the top padding of the list's parent, so the list content
            // begins where the panel stops moving.
            animInfo.type = 1;
            expandLayout.setTopCorners(BackgroundHelper.dpToPx(getContext(), 12.0F));
            expandLayout.setNeedExpandAlphaAnim(true);
            // When the bundle turned off the back mask, a cancel event is sent to the layout
            // before the animation starts.
            if (!hasBackMask) {
                expandLayout.sendCancelEvent();
            }
            expandLayout.startAnimation(animInfo);
        } else {
            // Without animation the panel expands at once and content is shown directly, so
            // onExpandStart and onExpandEnd have nothing to wait for.
            expandLayout.expand();
            showContent();
        }
    }

    // Called when the expand animation starts: a collapsed layout is expanded and the loading
    // state is shown while the panel moves.
    private void onExpandStart() {
        if (expandLayout != null && expandLayout.isCollapsed()) {
            expandLayout.expand();
        }
        stateView.setState(NGStateView.ContentState.LOADING);
    }

    // When the animation ends, an empty or error state left by the first load is kept; any other
    // state is replaced by the content state.
    private void onExpandEnd() {
        if (stateView.getState() == NGStateView.ContentState.EMPTY || stateView.getState() == NGStateView.ContentState.ERROR) {

        } else {
            showContent();
        }
    }

    // Settles the expand layout to its target before switching the state view to content.
    private void showContent() {
        if (expandLayout != null && expandLayout.settleToTarget()) {
            expandLayout.isDragEnabled();
        }
        stateView.setState(NGStateView.ContentState.CONTENT);
    }

    private void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);
    }

    // An empty message keeps whatever error text the state view already had.
    private void showError(String errorMessage) {
        stateView.setState(NGStateView.ContentState.ERROR);
        if (!TextUtils.isEmpty(errorMessage)) {
            stateView.setErrorTxt(errorMessage);
        }
    }

    @Override
    public boolean goBack() {
        // Back first hides the emotion panel if it is open; otherwise it dismisses the input
        // window and consumes the press only while the layout reports status 1.
        if (commentWindow.isShowing()) {
            if (commentWindow.isEmotionShown()) {
                commentWindow.hideEmotionPanel();
                return true;
            } else {
                commentWindow.dismiss();
                if (expandLayout != null && expandLayout.getStatus() == 1) {
                    return true;
                }
            }
        }
        // While the swipe-back layout is not dragging and the expand layout reports status 1, back
        // scrolls the panel down instead of leaving the page.
        if (swipeBackLayout2 != null && !swipeBackLayout2.isDragging() && expandLayout != null && expandLayout.getStatus() == 1) {
            expandLayout.scrollToBottom();
            return true;
        } else {
            return super.goBack();
        }
    }

    //点击空白区域关闭回复列表
    //or 点击回复列表的关闭按钮
    public void closeComments() {
        // Listeners get "notify_comment_close_click" before the panel moves; hasAnimation picks a
        // scroll or an instant snap to the bottom, and without an expand layout the fragment
        // simply goes back.
        if (expandLayout != null) {
            sendNotification("notify_comment_close_click", null);
            if (hasAnimation) {
                expandLayout.scrollToBottom();
            } else {
                expandLayout.snapToBottom();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        recordStartTime();
    }

    @Override
    public void onStop() {
        super.onStop();

        recordStopTime();
    }

    private void recordStartTime() {
        startTime = SystemClock.uptimeMillis();
    }

    private void recordStopTime() {
        startTime = 0;
    }

    private int getLikeCount() {
        return ((ContentDetail) contentDetail).likeCount;
    }

    // Logged-out users get the liked state from CommentLikeCache by content id; logged-in users
    // get the flag stored on the detail.
    protected boolean isLiked() {
        if (!AccountFacade.getService().isAccountSdkLogin()) {
            return CommentLikeCache.getInstance().isLiked(contentId);
        }
        return ((ContentDetail) contentDetail).liked;
    }

    @Override
    public void onDestroy() {
        // Listeners on the list data are removed first, and after the base teardown the adapter is
        // detached and "post_detail_destroy" is sent to the framework.
        if (listData != null) {
            listData.unregisterListeners();
        }
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("post_detail_destroy"));
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Notifications without data are ignored by every branch below.
        if (notification.data == null) {
            return;
        }
        if ("forum_post_upvote".equals(notification.name)) {
            String contentId = notification.data.getString("content_id");
            boolean liked = notification.data.getBoolean("state");
            //更新帖子点赞状态
            if (contentDetail == null || !contentId.equals(this.contentId)) {
                return;
            }
            ((ContentDetail) contentDetail).liked = liked;
            ((ContentDetail) contentDetail).likeCount = liked ?
                    ((ContentDetail) contentDetail).likeCount + 1 : ((ContentDetail) contentDetail).likeCount - 1;
            ((ContentDetail) contentDetail).likeCount = ((ContentDetail) contentDetail).likeCount < 0 ? 0 : ((ContentDetail) contentDetail).likeCount;
            snapPanel.setMaxCount(((ContentDetail) contentDetail).likeCount);
            // The panel is updated with animation here, unlike the silent updates in initViews and
            // loadFirstPage.
            snapPanel.setPanelState(liked, true);
        } else if ("forum_posts_deleted".equals(notification.name)) {
            String contentId = notification.data.getString("content_id");
            // Deleting the content shown here closes the fragment.
            if (contentId != null && contentId.equals(this.contentId)) {
                this.onBackPressed();
            }
        } else if ("forum_thread_comment_deleted".equals(notification.name)) {
            String contentId = notification.data.getString("content_id");
            if (contentId != null && contentId.equals(this.contentId) && contentDetail != null) {
                // The count is decremented only while positive, and the header hides at zero; at
                // 1, a deletion gives 0 and hides the count view.
                if (((ContentDetail) contentDetail).commentCount > 0) {
                    ((ContentDetail) contentDetail).commentCount--;
                }
                if (((ContentDetail) contentDetail).commentCount > 0) {
                    commentCountView.setVisibility(View.VISIBLE);
                    commentCountView.setText(String.valueOf(((ContentDetail) contentDetail).commentCount));
                } else {
                    commentCountView.setVisibility(View.GONE);
                }
            }
        }
    }
}
