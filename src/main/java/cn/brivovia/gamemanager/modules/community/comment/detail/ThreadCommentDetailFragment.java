/*
 * Shows one thread comment with its replies in a list inside a sheet that expands from the bottom,
 * and lets the user reply, like and delete. initViews reads the arguments, builds a
 * CommentDetailLoader and an adapter keyed by item type, sets up the input window, then calls
 * loadComments. loadComments first fetches the comment, then refreshes the first reply page and
 * scrolls to a target reply; the footer's retry loads later pages. The loader's comment is read by
 * the input bar handlers and the load paths. The state view's state coordinates loading with the
 * callbacks of the expand animation.
 */
package cn.brivovia.gamemanager.modules.community.comment.detail;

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

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.BundleUtil;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.ExpandSwitchLayoutFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.AbsViewOffsetLayout;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.AnimInfo;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.ExpandSwitchLayout;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.PtrHandler;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.PtrIndicator;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputBar;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.PublishWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.SnapPanel;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadCommentDetailViewHolder;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadCommentViewHolder;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadCommentVoteUserListViewHolder;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadReplyItemViewHolder;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadReplySummaryViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.recyclerview.SnappingLinearLayoutManager;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.ItemHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.ObjectItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;

import java.util.List;

/**
 * Fragment hosted in an expandable switch layout; expandLayout and swipeBackLayout come from the
 * superclass and may be null, so every use checks them.
 */
public class ThreadCommentDetailFragment extends ExpandSwitchLayoutFragment {
    private String contentId;
    private String commentId;
    /**
     * Reply to scroll to once the first reply page is shown; "-1" means the comment header instead
     * of a reply.
     */
    private String replyId;
    /**
     * Both author ids are handed to the loader through setSource, here and again after the comment
     * loads.
     */
    private long commentAuthorUcid;
    private long contentAuthorUcid;
    private int boardId;
    private NGStateView stateView;
    private RecyclerView recyclerView;
    private LoadMoreView loadMoreView;
    private SnapPanel snapWindow;
    private CommentInputWindow publishWindow;
    /**
     * Default post listener, which replies to the comment itself; it is reinstalled before each
     * comment-level reply because a reply-item action swaps in a listener bound to that reply.
     */
    private CommentInputWindow.PostClickListener commentPostListener;
    /**
     * Stays null when the fragment has no arguments, so each tracking call checks it first.
     */
    private BizLogBuilder statTracker;
    private HeaderFooterAdapter<ItemWrapper> adapter;
    /**
     * Filled by initHeader and used in updateAnimInfo to place the top of the list.
     */
    private int statusBarHeight;
    private int replyTotal;
    /**
     * Holds the comment, the item list handed to the adapter and the page info for replies.
     */
    private CommentDetailLoader dataModel;

    public int getBoardId() {
        return boardId;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned view.
        return inflater.inflate(CommunityResources.LayoutIds.fragment_layout_post_comment_detail, container, false);
    }

    @Override
    public void initViews() {
        setObserveUserVisibleHint(true);

        stateView = (NGStateView) findView(CommunityResources.ViewIds.ng_state_view);
        recyclerView = (RecyclerView) findView(CommunityResources.ViewIds.recycler_view);
        // The later casts to LinearLayoutManager for scrollToPositionWithOffset rely on this
        // manager staying in place.
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(getContext()));
        // No item animator, so rows appended by paging or replacement appear without change
        // animations.
        recyclerView.setItemAnimator(null);

        Bundle bundle = getBundleArguments();
        // Without arguments every id stays null or zero and the loader is still built with those
        // values.
        if (bundle != null) {
            contentId = BundleUtil.getString(bundle, "content_id");
            boardId = BundleUtil.getInt(bundle, "board_id");
            commentId = BundleUtil.getString(bundle, "comment_id");
            // Falls back to the "pid" key when "comment_id" is missing or empty.
            if (TextUtils.isEmpty(commentId)) {
                commentId = BundleUtil.getString(bundle, "pid");
            }
            commentAuthorUcid = BundleUtil.getLong(bundle, "comment_author_ucid");
            contentAuthorUcid = BundleUtil.getLong(bundle, "content_author_ucid");
            replyId = BundleUtil.getString(bundle, "replyId");
            replyTotal = BundleUtil.getIntValue(bundle, "reply_total");
            // Falls back to the "commentId" key when "replyId" is missing or empty.
            if (TextUtils.isEmpty(replyId)) {
                replyId = BundleUtil.getString(bundle, "commentId");
            }
            String part = BundleUtil.getString(bundle, "tag");
            // Base fields for every event; each later event adds an "action" (and sometimes a
            // column name) and commits.
            statTracker = BizLogBuilder.ofStat("").put("content_id", contentId).put("forum_id", boardId).put("other", part);
        }
        dataModel = new CommentDetailLoader(contentId, commentId);
        dataModel.setSource(boardId, commentAuthorUcid, contentAuthorUcid);

        // Actions for the comment header row, item type 102.
        ThreadCommentViewHolder.CommentActionHandler handler = new ThreadCommentViewHolder.CommentActionHandler() {
            @Override
            public void onCommentItemLongClick(ThreadCommentViewHolder holder, ThreadCommentVO comment) {
                // Confirming deletes the whole comment; on success the holder is marked and the
                // sheet closes, on failure only the holder flag changes.
                ConfirmDialog.Builder.createDeleteDialog().showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        dataModel.getCommentModel().deleteComment(contentId, comment.commentId, new DataCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                holder.setDeleteVisible(true);
                                closeDetail();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                holder.setDeleteVisible(false);
                            }
                        });
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

            @Override
            public void onReplyClick(BaseViewHolder<ThreadCommentVO> holder, ThreadCommentVO replyItem, ThreadReplyVO replyTo) {
                super.onReplyClick(holder, replyItem, replyTo);
                publishWindow.setPostBtnClickListener(commentPostListener);
                snapWindow.showPanel(0, contentId, 0, true);
                // The hint is only changed when the nickname is non-empty, otherwise the previous
                // hint stays; replyItem.user must not be null.
                if (!TextUtils.isEmpty(replyItem.user.nickName)) {
                    publishWindow.setHint("回复 " + replyItem.user.nickName);
                }
            }
        };

        // Holder factory for type 102 that passes the comment handler into each holder; both
        // overrides delegate straight to the superclass instantiation.
        com.norrirel.adapter.viewholder.ItemHolderCreator detailFactory = new com.norrirel.adapter.viewholder.LayoutHolderFactory(
                ThreadCommentDetailViewHolder.LAYOUT_ID,
                ThreadCommentDetailViewHolder.class,
                handler) {
            @Override
            public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
                return instantiateHolder(parent, viewType);
            }

            @Override
            public BaseViewHolder instantiateHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = super.instantiateHolder(parent, viewType);
                return holder;
            }
        };
        // Actions for reply rows, item type 103; the base class receives the comment model, and
        // the overrides call super where they extend its behavior.
        ThreadReplyItemViewHolder.LikeActionHandler replyHandler = new ThreadReplyItemViewHolder.LikeActionHandler(
                dataModel.getCommentModel()) {
            @Override
            public void onReplyItemAction(ThreadReplyItemViewHolder holder, final ThreadReplyVO comment, int position) {

                // Opens the panel, then installs a listener bound to this reply, so the next post
                // is sent with comment.replyId and comment.user as its target.
                snapWindow.showPanel(0, contentId, 0, true);
                publishWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {
                    @Override
                    public void onPostText(String data, String extra) {
                        // The post button stays disabled until the callback: failure re-enables
                        // it, success resets the window instead.
                        publishWindow.setPostBtnEnable(false);
                        dataModel.addReply(data, comment.replyId, comment.user, new DataCallback<ThreadReplyVO>() {

                            @Override
                            public void onSuccess(ThreadReplyVO dataBean) {
                                // After a reply is added, the window is cleared and the list is
                                // scrolled to the index where replies start, as reported by the
                                // loader.
                                publishWindow.reset();
                                publishWindow.showResult(0, true);

                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dataModel.getReplyStartIndex(), 0);

                                if (statTracker != null) {
                                    statTracker.put("action", "btn_reply_success").commit();
                                }
                                // One second later a request tagged "fhf" goes to the account
                                // service with a listener that ignores its result.
                                rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountFacade.getService().requestWithTag(new IResultListener() {
                                            @Override
                                            public void onResult(Bundle bundle) {
                                            }
                                        }, "fhf");
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                publishWindow.showResultWithMsg(0, false, errorMessage);
                                publishWindow.setPostBtnEnable(true);
                            }
                        });
                        // The post event is committed right after the request starts, before its
                        // result is known; success commits a separate event.
                        if (statTracker != null) {
                            statTracker.put("action", "btn_reply_post").commit();
                        }
                    }

                    @Override
                    public void onPostWithPic(String data, EditContentPic pic, String extra) {
                        // Picture posts are only logged here, with an empty url when pic is null.
                        NgLog.d("ThreadPost###" + " data:" + data + " url:" + (pic != null ? pic.remoteUrl : "") + " extra:" + extra);
                    }
                });
                if (!TextUtils.isEmpty(comment.user.nickName)) {
                    publishWindow.setHint("回复 " + comment.user.nickName);
                }
                if (statTracker != null) {
                    statTracker.put("action", "btn_reply").put("column_element_name", "nrplxqy_pl").commit();
                }
            }

            @Override
            public void onReplyItemLongClick(ThreadReplyItemViewHolder holder, final ThreadReplyVO comment, int position) {
                super.onReplyItemLongClick(holder, comment, position);
                holder.showDialog(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        dataModel.deleteReply(comment,
                                new DataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        holder.setDeleteVisible(true);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        holder.setDeleteVisible(false);
                                    }
                                });
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

            @Override
            public void onReplyItemClick(ThreadReplyItemViewHolder holder, ThreadReplyVO replyItem) {
                // The action is chosen from replyItem.liked as read after the super call: a
                // positive value logs the cancel action, e.g. liked = 1 gives
                // "btn_com_like_cancel", 0 gives "btn_com_like".
                super.onReplyItemClick(holder, replyItem);
                if (statTracker != null) {
                    String action = replyItem.liked > 0 ? "btn_com_like_cancel" : "btn_com_like";
                    statTracker.put("action", action).put("column_element_name", "nrplxqy_pl").commit();
                }
            }

            @Override
            public void onLikeSucceeded(ThreadReplyItemViewHolder holder, ThreadReplyVO item) {
                super.onLikeSucceeded(holder, item);
            }

            @Override
            public void onReplySelected(ThreadReplyVO replyItem) {
                super.onReplySelected(replyItem);
            }
        };

        // Each position's view type is the wrapper's own getItemType, so every type the loader
        // emits must be registered below.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<ItemWrapper>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> all, int position) {
                return all.get(position).getItemType();
            }
        });
        // Types: 102 comment header, 104 vote user list, 101 reply summary, 202 empty-reply
        // placeholder, 103 reply item.
        multiTypeAdapter.registerCreator(102, detailFactory);
        multiTypeAdapter.register(104, ThreadCommentVoteUserListViewHolder.LAYOUT_ID, ThreadCommentVoteUserListViewHolder.class);
        multiTypeAdapter.register(101, ThreadReplySummaryViewHolder.LAYOUT_ID, ThreadReplySummaryViewHolder.class);
        multiTypeAdapter.register(202, CommunityResources.LayoutIds.forum_detail_vh_reply_empty, ObjectItemViewHolder.class);
        multiTypeAdapter.registerWithData(103, ThreadReplyItemViewHolder.LAYOUT_ID, ThreadReplyItemViewHolder.class, replyHandler);
        // The adapter is built over the loader's item list; setData and addItems later replace and
        // extend its content.
        adapter = new HeaderFooterAdapter<>(getContext(), dataModel.getItems(), multiTypeAdapter);
        initHeader();
        // Footer for paging; its retry loads the next reply page, not the whole comment.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMoreComments();
            }
        });
        recyclerView.setAdapter(adapter);
        // The error view's retry reruns the full two-step load from the comment.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments();
            }
        });

        // Must run before loadComments, whose success path writes to snapWindow, which this call
        // creates.
        initPublishWindow();

        // The first load runs straight away. The open animation sets LOADING only when loading has
        // not already ended in EMPTY or ERROR, so the state view stays consistent whichever comes
        // first.
        loadComments();

    }

    /**
     * Wires the close button to closeDetail and caches the status bar height; with no context
     * neither happens and the height stays 0.
     */
    private void initHeader() {
        View headerBar = findView(CommunityResources.ViewIds.header_bar);
        if (getContext() != null) {
            statusBarHeight = KeyboardUtil.getStatusBarHeight();
            headerBar.findViewById(CommunityResources.ViewIds.btn_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDetail();
                    }
                });
        }
    }

    private void initPublishWindow() {
        // Inflated without a parent; it is attached to rootView at the end of this method.
        publishWindow = (PublishWindow) layoutInflater.inflate(CommunityResources.LayoutIds.view_layout_comment_publish_window, null, false);
        // The bar at the bottom of the layout, bound to the full input window that it opens.
        snapWindow = new CommentInputBar(findView(CommunityResources.ViewIds.comment_publish_window_snapshot), publishWindow, true, true);
        snapWindow.setOnTagClickListener(new SnapPanel.TagClickListener() {
            @Override
            public void onTagClick(View tag, String extra) {
                NgLog.d("ThreadPost###" + "   extra:" + extra);
                // Until loadComments succeeds the loader has no comment, so the tap only shows a
                // toast.
                if (dataModel.getComment() == null) {
                    ToastUtil.showToast(getContext(), "数据异常，请稍后再试");
                    return;
                }
                publishWindow.setPostBtnClickListener(commentPostListener);
                snapWindow.showPanel(boardId, contentId, 0, true);
                if (statTracker != null) {
                    statTracker.put("action", "btn_reply").put("column_element_name", "nrplxqy_hf").commit();
                }
            }
        });
        // This listener likes the comment: sending is disabled during the request to block
        // repeats, and on success the bar shows the loader's updated like count and liked flag.
        snapWindow.setEmotionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataModel.getComment() == null) {
                    ToastUtil.showToast(getContext(), "数据异常，请稍后再试");
                    return;
                }
                snapWindow.setSendEnabled(false);
                dataModel.likeComment(new DataCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer liked) {
                        ThreadCommentVO comment = dataModel.getComment();
                        snapWindow.setMaxCount(comment.likes);
                        snapWindow.setPanelState(comment.liked, true);
                        snapWindow.setSendEnabled(true);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        snapWindow.setSendEnabled(true);
                    }
                }, statTracker);
            }
        });
        snapWindow.setSendEnabled(true);
        publishWindow.setSnapWindow(snapWindow);
        // Linked to the bar before being attached over the fragment's root view.
        publishWindow.attachTo((ViewGroup) rootView);

        // The assignment inside the call both stores the default listener in the field and
        // installs it as the first one.
        publishWindow.setPostBtnClickListener(commentPostListener = new CommentInputWindow.PostClickListener() {
            @Override
            public void onPostText(String data, String extra) {
                NgLog.d("ThreadPost###" + " content:" + data + " extra:" + extra);
                long startPostTime = SystemClock.uptimeMillis();
                publishWindow.setPostBtnEnable(false);

                // Null reply id and null user make this a reply to the comment itself rather than
                // to another reply.
                dataModel.addReply(data, null, null, new DataCallback<ThreadReplyVO>() {
                    @Override
                    public void onSuccess(ThreadReplyVO dataBean) {
                        publishWindow.reset();
                        publishWindow.showResult(0, true);
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dataModel.getReplyStartIndex(), 0);

                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountFacade.getService().requestWithTag(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {
                                    }
                                }, "fhf");
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        publishWindow.showResultWithMsg(0, false, errorMessage);
                        publishWindow.setPostBtnEnable(true);
                    }
                });
                if (statTracker != null) {
                    statTracker.put("action", "btn_reply_post").commit();
                }
            }

            @Override
            public void onPostWithPic(String data, EditContentPic pic, String extra) {
                NgLog.d("ThreadPost###" + " data:" + data + " url:" + (pic != null ? pic.remoteUrl : "") + " extra:" + extra);
            }
        });
        // Dragging the list is checked on each scroll-state change, not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging the list closes an empty input window unless the keyboard is up
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState && TextUtils.isEmpty(publishWindow.getContent())) {
                    if (!BackgroundHelper.isKeyboardShown(getEnvironment().getCurrentActivity())) {
                        publishWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Scrolls the target row to the top: "-1" picks the comment header, any other non-empty id
     * picks that reply, and a negative index (row not in the list) or an empty id leaves the list
     * where it is.
     */
    private void scrollToTargetReply() {
        if ("-1".equals(replyId)) {
            int commentIndex = dataModel.indexOfCommentHeader();
            if (commentIndex >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(commentIndex, 0);
            }
        } else if (!TextUtils.isEmpty(replyId)) {
            int replyIndex = dataModel.indexOfReply(replyId);
            if (replyIndex >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(replyIndex, 0);
            }
        }
    }

    /**
     * Two steps: the comment, then the first reply page. A failure in the first shows the error
     * state; a failure in the second also marks the footer as failed.
     */
    private void loadComments() {
        stateView.setState(NGStateView.ContentState.LOADING);
        dataModel.loadComments(new DataCallback<List<ItemWrapper>>() {
            @Override
            public void onSuccess(List<ItemWrapper> data) {
                // A successful call that yields no comment is shown as the empty state.
                if (dataModel.getComment() == null) {
                    showEmpty();
                } else {
                    ThreadCommentVO comment = dataModel.getComment();
                    snapWindow.setMaxCount(comment.likes);
                    snapWindow.setPanelState(comment.liked, false);
                    snapWindow.setHint(comment.user.nickName);
                    // setData replaces the rows with the comment-level items; reply rows are
                    // appended later by addItems.
                    adapter.setData(data);
                    dataModel.setSource(boardId, commentAuthorUcid, contentAuthorUcid);

                    long startTime = SystemClock.uptimeMillis();
                    int startPage = dataModel.getPageInfo().firstPageIndex();
                    dataModel.refresh(new ListDataCallback<List<ItemWrapper>, PageInfo>() {
                        @Override
                        public void onSuccess(List<ItemWrapper> data, PageInfo pageInfo) {
                            handleRefresh(data, pageInfo);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            loadMoreView.showFailed();
                            showError(errorMessage);
                        }

                        public void handleRefresh(List<ItemWrapper> data, PageInfo pageInfo) {
                            // Content is shown even when the first page is empty; the footer is
                            // then left as it was.
                            showContent();
                            if (data != null && !data.isEmpty()) {
                                adapter.addItems(data);

                                // Footer: more pages shows ready; no further pages but replies
                                // present shows no-more; no replies at all hides it. E.g. 20
                                // replies on one page gives no-more.
                                if (pageInfo.hasNext()) {
                                    loadMoreView.showReady();
                                } else if (dataModel.hasReplies()) {
                                    loadMoreView.showNoMore();
                                } else {
                                    loadMoreView.hide();
                                }
                            }
                            // Runs after the first page is appended, so a target reply on that
                            // page has an index.
                            scrollToTargetReply();
                        }
                    }, true);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                showError(errorMessage);
            }
        });
    }

    /**
     * Does nothing until the comment has loaded; otherwise appends the next reply page.
     */
    private void loadMoreComments() {
        if (dataModel.getComment() == null) {
            return;
        }
        final long startLoadMoreTime = SystemClock.uptimeMillis();
        int curPage = dataModel.getPageInfo().getCurrPage();
        dataModel.nextPage(new ListDataCallback<List<ItemWrapper>, PageInfo>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, PageInfo pageInfo) {
                handleNextPage(data, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                loadMoreView.showFailed();
            }

            public void handleNextPage(List<ItemWrapper> data, PageInfo pageInfo) {
                adapter.addItems(data);
                // An empty page ends paging even if the page info still reports a next page, so
                // the footer cannot keep asking for empty pages.
                if (data.isEmpty()) {
                    loadMoreView.showNoMore();
                } else if (pageInfo.hasNext()) {
                    loadMoreView.showReady();
                } else {
                    loadMoreView.showNoMore();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void updateAnimInfo() {
        if (expandLayout != null && getContext() != null) {
            expandLayout.setInterceptTouch(true);
            expandLayout.setSwitchListener(new AbsViewOffsetLayout.SwitchListener() {
                @Override
                public void onStatusChanged(int newStatus, boolean isReconnect) {

                }

                @Override
                public void onStatusChanged(int newStatus) {
                    // Status 2 pops the fragment with its own animation skipped.
                    if (newStatus == 2) {
                        setSkipAnimation(true);
                        onBackPressed();
                    }
                }
            });
            expandLayout.setOnTouchListener(new View.OnTouchListener() {
                // Y of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap
                // from a drag.
                float downY;
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = event.getY();
                            break;

                        case MotionEvent.ACTION_UP:
                            // A tap above the header bar while the list is at its top closes the detail
                            float upY = event.getY();
                            // A move smaller than the system touch slop counts as a tap.
                            if (Math.abs(upY - downY) < touchSlop) {
                                if (((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition() == 0) {
                                    // Taps on an ImageView are left to that view and never close
                                    // the sheet.
                                    if (v instanceof ImageView) {
                                        return false;
                                    }
                                    View trigView = findView(CommunityResources.ViewIds.header_bar);
                                    int[] loc = new int[]{0, 0};
                                    trigView.getLocationOnScreen(loc);
                                    // Only taps whose y is above the header bar's on-screen top
                                    // close the sheet and consume the event.
                                    if (loc[1] > upY) {
                                        closeDetail();
                                        return true;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            expandLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean shouldInterceptTouch(AbsViewOffsetLayout switchLayout, View rootView) {
                    // With content shown, the sheet takes the drag only when the list cannot
                    // scroll further up; while loading, empty or in error it always takes it.
                    if (stateView.getState() == NGStateView.ContentState.CONTENT) {
                        return !recyclerView.canScrollVertically(-1);
                    }
                    return true;
                }

                @Override
                public void onSwitchStart() {
                }

                @Override
                public void onLayoutBound(AbsViewOffsetLayout switchLayout) {
                }

                @Override
                public void onIndicatorSet(PtrIndicator indicator) {
                }
            });
            // Animation start sets LOADING and animation end sets CONTENT, each unless the load
            // already ended in EMPTY or ERROR.
            expandLayout.setAnimationListener(new ExpandSwitchLayout.SwitchAnimationListener() {
                @Override
                public void onAnimationStart2() {
                    onExpandAnimationStart();
                }

                @Override
                public void onAnimationEnd2() {
                    onCollapseAnimationEnd();
                }
            });

            // E.g. statusBarHeight 72, loc[1] 0, statusHeight 72 and 22dp = 66px at density 3 give
            // itemEndTop = 72 + 0 + 72/5 (integer 14) + 66 = 152.
            int statusHeight = BackgroundHelper.getStatusBarHeight(getResources());
            int[] loc = new int[2];
            rootView.getLocationInWindow(loc);
            AnimInfo params = new AnimInfo();
            params.imgDstPos = new Point(0, loc[1]);
            params.itemStartTop = statusHeight;
            params.itemStartBottom = params.itemStartTop;
            params.itemEndTop = statusBarHeight + loc[1] + statusHeight / 5 + BackgroundHelper.dpToPx(getContext(), 22.0f);
            ((ViewGroup) recyclerView.getParent()).setPadding(0, params.itemEndTop, 0, 0);
            params.type = 1;

            expandLayout.setTopCorners(BackgroundHelper.dpToPx(getContext(), 12.0f));
            expandLayout.setNeedExpandAlphaAnim(true);
            expandLayout.startAnimation(params);
        }
    }

    private void onExpandAnimationStart() {
        if (expandLayout != null && expandLayout.settleToTarget()) {
            expandLayout.isDragEnabled();
        }
        if (stateView.getState() != NGStateView.ContentState.EMPTY
            && stateView.getState() != NGStateView.ContentState.ERROR) {
            stateView.setState(NGStateView.ContentState.LOADING);
        }
    }

    /**
     * Runs at the end of the switch animation; a load still in LOADING is shown as content from
     * here on, so its rows appear as they arrive.
     */
    private void onCollapseAnimationEnd() {
        if (stateView.getState() != NGStateView.ContentState.EMPTY
            && stateView.getState() != NGStateView.ContentState.ERROR) {
            showContent();
        }
    }

    private void showContent() {
        if (expandLayout != null && expandLayout.settleToTarget()) {
            expandLayout.isDragEnabled();
        }
        stateView.setState(NGStateView.ContentState.CONTENT);
    }

    private void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);
    }

    /**
     * An empty message keeps the state view's default error text.
     */
    private void showError(String errorMessage) {

        stateView.setState(NGStateView.ContentState.ERROR);
        if (!TextUtils.isEmpty(errorMessage)) {
            stateView.setErrorTxt(errorMessage);
        }
    }

    @Override
    public boolean goBack() {
        if (publishWindow.isShowing()) {
            if (publishWindow.isEmotionShown()) {
                publishWindow.hideEmotionPanel();
                return true;
            } else {
                publishWindow.dismiss();
                if (expandLayout != null && expandLayout.getStatus() == 1) {
                    return true;
                }
            }
        }
        if (swipeBackLayout != null && !swipeBackLayout.isEnabled() && expandLayout != null && expandLayout.getStatus() == 1) {
            expandLayout.collapse();
            return true;
        }
        return super.goBack();
    }

    /**
     * With an expand layout the sheet collapses and the switch listener later pops the fragment at
     * status 2; without one it pops at once.
     */
    public void closeDetail() {
        if (expandLayout != null) {
            expandLayout.collapse();
        } else {
            onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Uptime in milliseconds of the last move to the foreground, reset to 0 when the fragment goes
     * to the background.
     */
    private long foregroundStartTime;

    private void markForeground() {
        foregroundStartTime = SystemClock.uptimeMillis();
    }

    private void clearForeground() {
        foregroundStartTime = 0;
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        markForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        clearForeground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
