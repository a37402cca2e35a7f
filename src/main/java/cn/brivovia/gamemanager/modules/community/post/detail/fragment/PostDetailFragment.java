/*
 * Shows one post's detail page: a pull-to-refresh list of post panels followed by paged comments,
 * a toolbar with author info and a share menu, and a bottom bar for liking and commenting.
 * initViews runs parseArguments, setupViews and loadDetail in that order, and setupViews must come
 * first because the load callbacks use ptrLayout, commentData, adapter and commentBar. A load
 * fetches the ContentDetail, parses it into panels on a background thread, then on the UI thread
 * fetches the first comment page and appends it before handing the combined list to the adapter.
 * The loading flag blocks overlapping loads and is reset on each path that ends a load.
 * Notifications named in @NotifyEvent keep the like count, comment count and follow state in step,
 * or close the page.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.user.NormalFollowButton;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoAutoPlayController;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputBar;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.SnapPanel;
import cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListData;
import cn.brivovia.gamemanager.modules.community.post.detail.share.ShareGuide;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.post.PostDetail;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.view.PublishWindow;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.NGTextView;

import com.norrirel.adapter.HeaderFooterAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 帖子详情Fragment.
 */
@NotifyEvent(value = {"forum_post_upvote", "forum_posts_deleted", "forum_new_thread_comment", "forum_thread_comment_deleted",
        "sns_relationship_follow_unfollow_user_state_change", "forum_edit_theme"})
public class PostDetailFragment extends BaseBizRootViewFragment {

    // May start empty and is then filled from the first loaded detail; notification handlers
    // compare incoming ids against it.
    private String contentId;
    private String recId;
    // Still passed to the content request and to the comment list, both at creation and in
    // setContent.
    @Deprecated
    private int tid;
    // Comment to jump to after the first comment page loads; the value "-1" means the comment
    // summary. scrollToTargetComment clears it after one use.
    private String commentId;
    // When true, the content browsing stat in requestDetail is not sent.
    private boolean contentRead = false;
    // Read from the "bool" argument and consumed once, after the first comment page arrives.
    private boolean showCommentOnLoad = false;

    // Shared with detailAdapter; content and forum ids are written into it again after each
    // successful detail load.
    private BizLogBuilder statBuilder;

    // Null until the first successful load; the getters near the end return 0 while it is null,
    // and the menu and author click ignore taps until then.
    private ContentDetail contentDetail;

    private ToolBar toolBar;

    private View authorView;

    private ImageLoadView avatarView;
    private TextView nameView;
    private NGTextView honorView;
    private NormalFollowButton followButton;

    private NGStateView stateView;
    private PtrFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private LoadMoreView loadMoreView;

    // Full comment editor attached to the root view; commentBar is the bar shown at the bottom of
    // the page that opens it.
    private CommentInputWindow publishWindow;
    private SnapPanel commentBar;

    // Built over commentData's item list, with detailAdapter rendering the rows and loadMoreView
    // as its footer.
    private HeaderFooterAdapter adapter;
    private PostDetailAdapter detailAdapter;
    private ThreadCommentListData commentData;

    // Kept in the range 0 to 1 by the title scroll listener.
    private float titleAlpha;
    private FrameLayout titleContainer;

    // True from loadDetail until the request ends; it also blocks pull-to-refresh.
    private boolean loading;
    // Saved because initCommentBar inflates the publish window after createRootView has returned.
    private LayoutInflater inflater;

    // Created at the end of setupViews, so it is null until then; the foreground and background
    // callbacks check for that.
    private VideoAutoPlayController autoPlayController;

    // One shared instance, so showState can post it and onBackground can remove the same pending
    // callback.
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            autoPlayController.autoPlayVisibleVideo();
        }
    };

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(CommunityResources.Layout.fragment_post_detail, container, false);
    }

    @Override
    public void initViews() {
        parseArguments();
        setupViews();
        loadDetail();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        // Drops an autoplay still waiting from showState, so no video starts after the page has
        // gone to the background.
        TaskRunner.removeCallbacks(autoPlayRunnable);
        if (autoPlayController != null) {
            autoPlayController.pauseAllVideos();
        }
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        if (autoPlayController != null) {
            autoPlayController.autoPlayVisibleVideo();
        }
    }

    // 解析Arguments.
    private void parseArguments() {
        Bundle args = getBundleArguments();
        contentId = BundleArgs.getString(args, "content_id");
        recId = BundleArgs.getString(args, "rec_id");
        tid = BundleArgs.getInt(args, "tid");
        commentId = BundleArgs.getString(args, "comment_id");
        // The "bool" key carries the flag for handling comments on the first load.
        showCommentOnLoad = BundleArgs.getBoolean(args, "bool");
        contentRead = BundleArgs.getBoolean(args, "content_read");
    }

    // 设置Views.
    private void setupViews() {
        toolBar = (ToolBar) findRootView(CommunityResources.ViewIds.header_bar);
        stateView = (NGStateView) findRootView(CommunityResources.ViewIds.ng_state_view);
        ptrLayout = (PtrFrameLayout) findRootView(CommunityResources.ViewIds.ptr_layout);
        recyclerView = (RecyclerView) findRootView(CommunityResources.ViewIds.recycler_view);

        // ToolBar
        toolBar.setBackVisible(true)
                .setRightIcon1Res(AppResources.DrawableRes.ng_navbar_more_icon)
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }

                    @Override
                    public void onRightIcon1Click() {
                        // The menu needs a loaded detail, so taps before the first load are
                        // ignored.
                        if (contentDetail == null) {
                            return;
                        }

                        // The menu is created on the first tap and reused later, only updated with
                        // the newest detail after a refresh.
                        if (menu != null) {
                            menu.setContentDetail(contentDetail);
                        } else {
                            // These ShareView callbacks only send stats: showToast logs
                            // "btn_share", showResult logs the share result as 1 or 0, and dismiss
                            // logs "share_show".
                            menu = new PostDetailMenu(getActivity(), contentDetail, new ShareView() {

                                @Override
                                public void showToast(String tips) {
                                    BizLogBuilder.ofStat("btn_share").
                                            put("content_id", contentId).
                                            put("forum_id", getBoardId()).
                                            put("topic_id", contentDetail.getFirstTopic()).
                                            put("k5", ShareHelper.toShareContentType(contentDetail))
                                            .commit();
                                }

                                @Override
                                public void showResult(String type, Boolean success) {
                                    BizLogBuilder.ofStat("btn_share_success")
                                            .put("content_id", contentId)
                                            .put("forum_id", getBoardId())
                                            .put("topic_id", contentDetail.getFirstTopic())
                                            .put("k5", ShareHelper.toShareContentType(contentDetail))
                                            .put("sucess", success ? 1 : 0)
                                            .commitAd();
                                }

                                @Override
                                public void dismiss() {
                                    BizLogBuilder.ofStat("share_show").put("content_id", contentId)
                                            .put("forum_id", getBoardId())
                                            .put("topic_id", contentDetail.getFirstTopic())
                                            .put("k5", ShareHelper.toShareContentType(contentDetail))
                                            .commit();
                                }
                            });
                        }
                        menu.showShareDialog();
                    }
                })
                .setTransparency(1f);
        // Must run after toolBar is found, because it puts the author view into the toolbar's
        // center container.
        initCustomToolBar();

        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when no detail load and no comment page load is running
                // and the list cannot scroll further up, meaning it is at its very top.
                return !loading && !commentData.isLoading() && !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Releases every video player before the reload rebuilds the list.
                VideoPlayerManager.releaseAll();
                loadDetail();
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int pullToRadioScale) {
            }
        });

        // 回复输入部件.
        initCommentBar();

        // Created after initCommentBar; the listeners set up there read commentData only when they
        // fire, and by then it exists.
        commentData = new ThreadCommentListData(contentId, tid, 0, commentId);

        // Built with an empty event name as shared context for the adapter.
        statBuilder = BizLogBuilder.ofStat("")
                .put("content_id", contentId)
                .put("column_element_name", "nrxqy_pl")
                .put("recid", recId);

        detailAdapter = new PostDetailAdapter(commentData, publishWindow, commentBar, statBuilder);
        adapter = new HeaderFooterAdapter(getContext(), commentData.getItems(), detailAdapter);
        // Footer for comment paging; its retry asks for the next comment page rather than
        // reloading the whole post.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextComments();
            }
        });

        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Makes the list take focus before its children.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算当前title的透明度
                float alpha = (recyclerView.computeVerticalScrollOffset() * 1.0f) / 600;
                if (alpha >= 0) {
                    titleAlpha = alpha;
                    if (titleAlpha > 1) {
                        titleAlpha = 1;
                    }

                    // The container starts INVISIBLE in initCustomToolBar and is shown on the
                    // first scroll event.
                    if (titleContainer.getVisibility() != View.VISIBLE) {
                        titleContainer.setVisibility(View.VISIBLE);
                    }

                    titleContainer.setAlpha(titleAlpha);
                }

            }
        });

        autoPlayController = new VideoAutoPlayController(recyclerView);
    }

    // True once the first visible position is at or below the first panel of type 105. With panels
    // [text, image, label(105), comment], first visible 3 gives true and 1 gives false; if no such
    // panel exists, i ends as the list size. Each item in the data list is cast to
    // AbsPostDetailPanelData.
    private boolean isAtCommentTop() {
        if (adapter == null || commentData == null) return false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int index = layoutManager.findFirstVisibleItemPosition();
        // A negative position means no item is laid out, for example while the list is empty.
        if (index < 0) {
            return false;
        }

        // 找到评论标签(panelType 105)的位置，如果顶部位置超出了评论标签的位置
        int i = 0;
        for (Object data : adapter.getDataList()) {
            if (((AbsPostDetailPanelData) data).panelType == 105) {
                break;
            } else {
                i++;
            }
        }
        return index >= i;
    }

    // 显示状态
    public void showState(NGStateView.ContentState state, String msg) {
        // Showing content also schedules video autoplay after 500 ms; onBackground removes it if
        // the page leaves before it runs.
        stateView.setViewState(state, msg);

        if (state == NGStateView.ContentState.CONTENT) {
            TaskRunner.postDelayed(500, autoPlayRunnable);
        }
    }

    // 生成toolbar自定义View.
    private void initCustomToolBar() {
        // Inflated without a parent and then set as the toolbar's center view.
        View customToolBar = LayoutInflater.from(getContext())
                .inflate(CommunityResources.Layout.post_detail_view_tool_bar_custom, null);

        authorView = customToolBar.findViewById(CommunityResources.ViewIds.ly_author);
        // Taps on the author area go to this fragment's onClick, which opens the author's profile.
        authorView.setOnClickListener(this);
        avatarView = (ImageLoadView) customToolBar.findViewById(CommunityResources.ViewIds.iv_avatar_bar);
        nameView = (TextView) customToolBar.findViewById(CommunityResources.ViewIds.tv_name_bar);
        honorView = (NGTextView) customToolBar.findViewById(CommunityResources.ViewIds.author_honor);

        followButton = (NormalFollowButton) customToolBar.findViewById(CommunityResources.ViewIds.tv_follow_btn);

        // Without a toolbar titleContainer stays null.
        if (null != toolBar) {
            toolBar.setCenterView(customToolBar);
            titleContainer = toolBar.getCenterContainer();
            // Kept hidden until the list scrolls, when the alpha listener shows it.
            titleContainer.setVisibility(View.INVISIBLE);
        }
    }

    // 绑定发帖人数据
    private void bindAuthor(@NonNull User author) {
        if (author == null) {
            return;
        }
        // Any exception while binding, such as one from trim on a null nickname, is logged, and
        // the steps after it are skipped.
        try {
            ImageLoader.displayRounded(avatarView, author.avatarUrl);
            nameView.setText(author.nickName.trim());

            UserHonorDisplay.bindHonorBadge(author, honorView, 11, true, true);

            // The follow button is shown only once an author has been bound; the params map
            // carries its stat fields.
            followButton.setVisibility(View.VISIBLE);
            HashMap<String, Object> params = new HashMap<>();
            params.put("attention_ucid", author.ucid);
            params.put("forum_id", String.valueOf(getBoardId()));
            params.put("column_name", "wgz");
            params.put("recid", contentDetail.getRecId());
            followButton.setData(author, params, true);

        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    // 只改变状态.
    public void showState(NGStateView.ContentState state) {
        showState(state, null);
    }

    private void initCommentBar() {
        // 回复编辑部件
        publishWindow = (PublishWindow) inflater.inflate(CommunityResources.Layout.view_layout_comment_publish_window, null, false);
        // The bar wraps the snapshot view found in the layout and opens publishWindow.
        commentBar = new CommentInputBar(findView(CommunityResources.ViewIds.comment_publish_window_snapshot), publishWindow, false, true);

        commentBar.setOnTagClickListener(new SnapPanel.TagClickListener() {
            @Override
            public void onTagClick(View view, String tag) {
                // When the author has closed comments, the tap only shows a notice and logs
                // "stts"; the dialog's listener methods are empty, so both buttons just close it.
                if (contentDetail != null && contentDetail.closed) {
                    new ConfirmDialog.Builder()
                            .setTitle("提示")
                            .setMessage("该帖子发布者关闭了评论回复功能，您暂时不能回复")
                            .setCancelable2(true)
                            .setPositiveText("确认").showWithListener(new ConfirmDialog.ActionListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                    trackEvent("stts");
                    return;
                }
                // Taps are ignored while a comment page is loading.
                if (commentData.isLoading()) {
                    return;
                }
                // Board and game ids are 0 if the detail has not loaded.
                commentBar.showPanel(getBoardId(), contentId, getGameId(), false);
                trackEvent("btn_com");
            }
        });

        commentBar.setEmotionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the like or unlike request answers, so repeated taps cannot send
                // another request meanwhile. The callback only re-enables it; like count and panel
                // state change in this file only through the forum_post_upvote notification.
                commentBar.setSendEnabled(false);
                ContentActions.ContentActionCallback callback = new ContentActions.ContentActionCallback() {
                    @Override
                    public void onSuccess(String id) {
                        commentBar.setSendEnabled(true);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        commentBar.setSendEnabled(true);
                    }
                };

                // The current like state picks the direction, so the tap toggles.
                if (isLiked()) {
                    ContentActions.unlike(contentId, callback);
                    trackEvent("btn_like_cancel");
                } else {
                    ContentActions.like(contentId, callback);
                    trackEvent("btn_like");
                }
            }
        });

        commentBar.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above the comments the tap jumps to the comment summary; at or below it, it
                // jumps back to the top of the post.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isAtCommentTop()) {
                    layoutManager.scrollToPositionWithOffset(commentData.indexOfSummary(), 0);
                    trackEvent("btn_comlist");
                } else {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });

        // A second scroll listener, separate from the title fade one: the bar items are enabled
        // only while the list is above the comment section.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean atTop = isAtCommentTop();
                updateCommentBarVisibility(!atTop);
            }
        });

        // rootView must be a ViewGroup for the editor to attach to it.
        publishWindow.attachTo(((ViewGroup) rootView));
        publishWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {

            @Override
            public void onPostText(final String text, final String extra) {
                // Only logs; publishing happens in onPostWithPic, which also accepts a null pic.
                NgLog.d("ThreadPost### data:" + text);
            }

            @Override
            public void onPostWithPic(final String text, final EditContentPic pic, final String extra) {
                NgLog.d("ThreadPost### data:" + text + " url:" + (pic != null ? pic.remoteUrl : "") + " extra:" + extra);
                // Disabled while the comment is sent; failure enables it again, success resets the
                // window.
                publishWindow.setPostBtnEnable(false);
                // Read before publishing, so the success message reflects whether the post had no
                // comments before this one.
                final boolean hasComment = commentData.hasComments();
                commentData.publishComment(text, pic, new DataCallback<ThreadCommentVO>() {
                    @Override
                    public void onSuccess(ThreadCommentVO threadCommentVO) {
                        publishWindow.reset();
                        if (!hasComment) {
                            publishWindow.showResultWithMsg(0, true, "消灭0回复是一种美德");
                        } else {
                            publishWindow.showResult(0, true);
                        }
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Jumps to the start of the comment list so the new comment can be seen.
                        layoutManager.scrollToPositionWithOffset(commentData.getCommentStartIndex(), 0);

                        // The same stat name is used for both results, with success "1" here and
                        // "0" on failure, and other "tp" when a picture was attached.
                        BizLogBuilder builder = BizLogBuilder.ofStat("btn_com_success")
                                .put("content_id", contentId)
                                .put("forum_id", getBoardId())
                                .put("success", "1");
                        if (pic != null) {
                            builder.put("other", "tp");
                        }
                        builder.commit();

                        // One second after success, an account request tagged "fdp" is sent; its
                        // result listener is empty.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountFacade.getService().requestWithTag(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {

                                    }
                                }, "fdp");
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        publishWindow.showResultWithMsg(0, false, msg);
                        publishWindow.setPostBtnEnable(true);

                        BizLogBuilder builder = BizLogBuilder.ofStat("btn_com_success")
                                .put("content_id", contentId)
                                .put("forum_id", getBoardId())
                                .put("success", "0");
                        if (pic != null) {
                            builder.put("other", "tp");
                        }
                        builder.commit();
                    }
                });
                trackEvent("btn_com_post");
            }
        });

    }

    // Runs once after the first comment page is shown. "-1" scrolls to the comment summary; any
    // other non-empty id scrolls to that comment if it is found at an index above 0. commentId is
    // cleared afterwards, so later refreshes keep the user's place.
    private void scrollToTargetComment() {
        if ("-1".equals(commentId)) {
            int index = commentData.indexOfSummary();
            if (index > 0) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        } else if (!TextUtils.isEmpty(commentId)) {
            int index = commentData.indexOfComment(commentId);
            if (index > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
        commentId = null;
    }

    // Forum id and recid are added only once the detail has loaded; the event name is also sent as
    // "action".
    private void trackEvent(String value) {
        BizLogBuilder builder = BizLogBuilder.ofStat(value);
        if (contentDetail != null) {
            builder.put("forum_id", getBoardId());

            if (!TextUtils.isEmpty(recId)) {
                builder.put("recid", recId);
            }
        }
        builder.put("action", value)
                .put("content_id", contentId)
                .commit();
    }

    // ContentDetail请求.
    private void loadDetail() {
        // Retry, refresh and initViews all come through here, so a load already running makes the
        // call a no-op.
        if (loading) {
            return;
        }
        loading = true;
        requestDetail();
    }

    // Each page is appended to commentData's item list, the same list the adapter was built over.
    private void loadNextComments() {
        commentData.loadMoreComments(new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                // The callback types are raw, so the page is cast to panel data and PageInfo.
                handlePage((List<? extends AbsPostDetailPanelData>) data, (PageInfo) pageInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                loadMoreView.showLoadMoreError();
            }

            public void handlePage(List<? extends AbsPostDetailPanelData> newItems, PageInfo pageInfo) {
                commentData.getItems().addAll(newItems);
                // An empty page shows no more even if the server reports another page.
                if (newItems.isEmpty()) {
                    loadMoreView.showNoMore();
                } else if (pageInfo.hasNext()) {
                    loadMoreView.showHasMore();
                } else {
                    loadMoreView.showNoMore();
                }
            }
        });
    }

    private void requestDetail() {
        // The full-page loading state is shown only on the first load; a refresh keeps the current
        // content visible.
        if (contentDetail == null) {
            showState(NGStateView.ContentState.LOADING);
        }

        // Ad ids are read from the arguments and passed both to the request and to the panel
        // parser.
        final int adpId = BundleArgs.getInt(getBundleArguments(), "adpId");
        final int admId = BundleArgs.getInt(getBundleArguments(), "admId");
        // content detail
        cn.brivovia.gamemanager.modules.community.post.detail.model.ContentActions.getContent(contentId, tid, "tzxqy", "", adpId, admId, new DataCallback<ContentDetail>() {
            @Override
            public void onSuccess(final ContentDetail detail) {
                // A null detail finishes the refresh and resets loading, so retry or refresh can
                // run again.
                if (detail == null) {
                    ptrLayout.finishRefresh();
                    loading = false;
                    return;
                }
                // Stored before binding, since the getters below read the board, game and author
                // ids from it.
                contentDetail = detail;
                detailAdapter.setContentDetail(contentDetail);
                // A page opened without a content id takes it from the response.
                if (TextUtils.isEmpty(contentId)) {
                    contentId = detail.contentId;
                }

                // The response's recId wins; the argument value is used only when the response has
                // none.
                if (TextUtils.isEmpty(contentDetail.recId)) {
                    contentDetail.recId = recId;
                }

                // 内容浏览打点
                if (!contentRead) {
                    BizLogBuilder.ofStat("content_borwsing")
                            .put("content_id", contentId)
                            .put("forum_id", contentDetail.board != null ? contentDetail.board.boardId : 0)
                            .commit();
                }

                BizLogBuilder.ofStat("post_view")
                        .put("content_id", contentId)
                        .put("forum_id", getBoardId())
                        .put("topic_id", contentDetail.getFirstTopic())
                        .commit();

                if (null != statBuilder) {
                    statBuilder.put("content_id", contentId).put("forum_id", getBoardId()).fillTrace();
                }

                // The author is bound before parsing, so the toolbar fills in while the panels are
                // still being built.
                bindAuthor(contentDetail.user);

                // Parsing runs on a background thread and the result is posted back to the UI
                // thread before any view is touched.
                TaskRunner.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        final List<AbsPostDetailPanelData> newDataList = AbsPostDetailPanelData.parsePostDetailData(detail, "", "", adpId, admId, recId, getBundleArguments());

                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty parse result shows the empty state, finishes the
                                // refresh and resets loading, so the page can be reloaded.
                                if (newDataList == null || newDataList.isEmpty()) {
                                    showState(NGStateView.ContentState.EMPTY);
                                    ptrLayout.finishRefresh();
                                    loading = false;
                                } else {
                                    // The bar shows the like count and current like state from the
                                    // new detail.
                                    commentBar.setMaxCount(getLikeCount());
                                    commentBar.setPanelState(isLiked(), false);
                                    final long authorUcid = getAuthorUcid();
                                    // Sets the board and author ids that were unknown when
                                    // commentData was created.
                                    commentData.setContent(getBoardId(), contentId, tid, authorUcid);
                                    commentData.setCommentCount(detail.commentCount);

                                    commentData.loadFirstPage(new ListDataCallback() {
                                        @Override
                                        public void onSuccess(Object data, Object pageInfo) {
                                            handlePage((List<AbsPostDetailPanelData>) data, (PageInfo) pageInfo);
                                        }

                                        // When the first comment page fails, the post panels are
                                        // still shown, and the footer shows an error whose retry
                                        // loads the next comment page.
                                        @Override
                                        public void onFailure(String code, String msg) {
                                            showState(NGStateView.ContentState.CONTENT);
                                            ptrLayout.finishRefresh();
                                            adapter.setData(newDataList);
                                            loadMoreView.showLoadMoreError();
                                            loading = false;
                                        }

                                        public void handlePage(List<AbsPostDetailPanelData> newItems, PageInfo pageInfo) {
                                            // Comments are appended after the post panels, so the
                                            // adapter gets one combined list.
                                            newDataList.addAll(newItems);

                                            showState(NGStateView.ContentState.CONTENT);
                                            ptrLayout.finishRefresh();

                                            adapter.setData(newDataList);
                                            // Another page gives has-more; otherwise no-more when
                                            // there are any comments, and a hidden footer when
                                            // there are none.
                                            if (pageInfo.hasNext()) {
                                                loadMoreView.showHasMore();
                                            } else if (commentData.hasComments()) {
                                                loadMoreView.showNoMore();
                                            } else {
                                                loadMoreView.hide();
                                            }

                                            // Runs after setData, so the target index points into
                                            // the list now shown.
                                            scrollToTargetComment();

                                            loading = false;

                                            // Consumed once, so a later refresh does not repeat
                                            // it.
                                            if (showCommentOnLoad) {
                                                showCommentOnLoad = false;
                                                commentBar.hide();
                                            }
                                        }
                                    }, true);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ptrLayout.finishRefresh();
                if (!TextUtils.isEmpty(errorMsg)) {
                    showState(NGStateView.ContentState.ERROR, errorMsg);
                } else {
                    showState(NGStateView.ContentState.ERROR, "请求内容失败,点击重试");
                }
                loading = false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // These getters return 0 while the detail is not loaded.
    private int getLikeCount() {
        return null == contentDetail ? 0 : contentDetail.likeCount;
    }

    protected boolean isLiked() {
        // Logged-in users take the state from the detail; otherwise it comes from the local cache
        // keyed by contentId.
        return AccountFacade.getService().isLoggedIn() ? (contentDetail != null && contentDetail.liked) : CommentLikeCache.getInstance().isLiked(contentId);
    }

    private int getGameId() {
        return null == contentDetail ? 0 : contentDetail.getGameId();
    }

    private int getBoardId() {
        return null == contentDetail ? 0 : contentDetail.getBoardId();
    }

    private long getAuthorUcid() {
        return null == contentDetail ? 0 : contentDetail.getAuthorUcid();
    }

    @Override
    public void onPause() {
        // Every video player is released whenever the fragment pauses.
        VideoPlayerManager.releaseAll();
        super.onPause();
    }

    // Created on the first tap of the toolbar's more icon and reused afterwards.
    private PostDetailMenu menu;

    @Override
    public void onDestroy() {
        if (commentData != null) {
            // Comment list listeners are removed first; afterwards the adapter is detached and a
            // "post_detail_destroy" notification is sent.
            commentData.unregisterListeners();
        }
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        Framework.getInstance().getEnvironment().sendNotification(Notification2.obtain("post_detail_destroy"));
    }

    @Override
    public boolean goBack() {
        // Back closes the emotion panel first, then the editor, and only then goes to the default
        // back handling; each of the first two uses up the press.
        if (publishWindow.isShowing()) {
            if (publishWindow.isEmotionShown()) {
                publishWindow.hideEmotionPanel();
                return true;
            } else {
                publishWindow.dismiss();
                return true;
            }
        } else {
            return super.goBack();
        }
    }

    private void updateCommentBarVisibility(boolean visible) {
        // Does nothing before the detail loads, since the bar needs the comment count.
        if (commentBar != null && contentDetail != null) {
            commentBar.setItemEnabled(contentDetail.commentCount, visible);
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Notifications without a bundle are ignored.
        if (notification.bundleData == null) {
            return;
        }
        //点赞通知
        if ("forum_post_upvote".equals(notification.id)) {
            // Only likes for this post are handled, and only once the detail has a post.
            PostDetail postDetail = contentDetail == null ? null : contentDetail.post;
            String contentIdInBundle = notification.bundleData.getString("content_id");
            if (postDetail == null || !contentId.equals(contentIdInBundle)) {
                return;
            }

            boolean state = notification.bundleData.getBoolean("state");
            contentDetail.liked = state;
            // The count changes by one and is clamped at 0: count 0 with an unlike gives -1, which
            // becomes 0.
            contentDetail.likeCount = state ? contentDetail.likeCount + 1 : contentDetail.likeCount - 1;
            if (contentDetail.likeCount < 0) {
                contentDetail.likeCount = 0;
            }

            commentBar.setMaxCount(contentDetail.likeCount);
            commentBar.setPanelState(state, true);
            // A new like shows the share guide anchored at the toolbar's more icon.
            if (state) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("forum_id", getBoardId());
                params.put("content_id", contentId);
                params.put("column_name", "nrfxyd");
                ShareGuide.showShareGuide(getContext(), toolBar.getRightIcon1(), params);
            }
        } else if ("forum_posts_deleted".equals(notification.id)) {
            String postId = notification.bundleData.getString("forum_posts_deleted_id");
            // When this post is deleted, the page closes itself.
            if (contentId.equals(postId)) {
                onBackPressed();
            }

        } else if ("forum_edit_theme".equals(notification.id)) {
            String id = notification.bundleData.getString("content_id");
            if (contentId.equals(id)) {
                if (ptrLayout != null) {
                    // An edit to this same post collapses a pull shown (e(), as the tab listeners
                    // use it before switching).
                    ptrLayout.collapse();
                }
            }
        } else if ("forum_new_thread_comment".equals(notification.id)) {
            if (notification.bundleData == null) return;
            String id = notification.bundleData.getString("content_id");
            // Each new comment on this post adds one to the count shown on the bar.
            if (contentId.equals(id) && commentBar != null && contentDetail != null) {
                contentDetail.commentCount += 1;
                commentBar.setPicCount(contentDetail.commentCount);
            }
        } else if ("forum_thread_comment_deleted".equals(notification.id)) {
            if (notification.bundleData == null) return;
            String id = notification.bundleData.getString("content_id");
            if (contentId.equals(id) && commentBar != null && contentDetail != null) {
                // Clamped at 0 like the like count.
                contentDetail.commentCount -= 1;
                if (contentDetail.commentCount < 0) {
                    contentDetail.commentCount = 0;
                }

                commentBar.setPicCount(contentDetail.commentCount);
            }
        } else if ("sns_relationship_follow_unfollow_user_state_change".equals(notification.id) && contentDetail != null && contentDetail.user != null) {
            Bundle bundle = notification.bundleData;

            long ucid = bundle.getLong("targetUcid", 0L);
            if (ucid == contentDetail.user.ucid) {
                FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");

                boolean oldState = contentDetail.user.followed;
                if (result != null) {
                    // States 1, 3 and 9 count as followed; any other value counts as not followed.
                    boolean newState = result.state == 1 || result.state == 3 || result.state == 9;
                    // The button is rebound only when the follow state actually changed.
                    if (oldState != newState) {
                        contentDetail.user.followed = newState;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("attention_ucid", String.valueOf(contentDetail.user.ucid));
                        params.put("forum_id", String.valueOf(getBoardId()));
                        followButton.setData(contentDetail.user, params);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the author's profile, but only once the detail with its author has loaded.
        if (v.getId() == CommunityResources.ViewIds.ly_author) {
            if (contentDetail != null && contentDetail.user != null) {
                UserProfileNavigator.openUserHome(contentDetail.user.ucid, null, null);
            }
        }
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

    @Override
    public String getModuleName() {
        return "nr";
    }

    @Override
    public String getPageName() {
        return "detail_tw";
    }
}
