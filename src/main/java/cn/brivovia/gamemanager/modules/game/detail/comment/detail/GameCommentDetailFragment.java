/*
 * Shows one game comment with its paged replies: onCreate reads the ids from the bundle and starts
 * a CommentDetailPresenter, initViews wires the list, loaders and publish bar, then loadDetail
 * fetches the comment. Only after the comment arrives does refreshComments load the first reply
 * page, and loadMoreReplies appends later pages when the footer asks. The adapter is built from
 * presenter.getItems(), the list the presenter searches for row positions. A whole-page state view
 * covers loading, empty and error for the detail request, while two LoadMoreView instances report
 * reply requests. After the first reply page the list scrolls once to the reply named in the
 * bundle.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.ViewHolderFactory;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder.GameCommentDetailAdapter;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply.viewholder.GameCommentDetailPublishNavigationBar;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uikit.recyclerview.SnappingLinearLayoutManager;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.TypedItem;

import java.util.List;

/**
 * 游戏评论详情 fragment
 *
 */
public class GameCommentDetailFragment extends BaseBizRootViewFragment {

    private RecyclerView recyclerView;
    /**
     * Reports the first reply page: added as an adapter footer when refreshComments starts and
     * removed when it succeeds; its retry calls refreshComments.
     */
    private LoadMoreView headerLoadMoreView;
    /**
     * Reports later pages from loadMoreReplies and retries them; hidden while a refresh runs.
     */
    private LoadMoreView footerLoadMoreView;
    private NGStateView stateView;
    private GameCommentDetailPublishNavigationBar publishNavigationBar;
    private HeaderFooterAdapter<TypedItem> adapter;

    private CommentDetailPresenter presenter;

    private int gameId;
    private String commentId;
    private long authorUcid;
    /**
     * Target for the one-time scroll after the first reply page: "-1" means the reply header, any
     * other value a reply id.
     */
    private String replyId;
    private boolean showGame;

    public int getGameId(){
        return gameId;
    }

    public GameCommentDetailPublishNavigationBar getPublishNavigationBar() {
        return publishNavigationBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game id may arrive under either key; "game_id" is read only when "gameId" yields 0.
        gameId = BundleArgs.getIntLegacy(getBundleArguments(), "gameId");
        if (gameId == 0) {
            gameId = BundleArgs.getIntLegacy(getBundleArguments(), "game_id");
        }
        commentId = BundleArgs.getStringLegacy(getBundleArguments(), "comment_id");
        authorUcid = BundleArgs.getLongLegacy(getBundleArguments(), "ucid");
        replyId = BundleArgs.getStringLegacy(getBundleArguments(), "replyId");
        showGame = BundleArgs.getBoolean(getBundleArguments(), "show_game");
        // With no replyId, the comment id becomes the scroll target, so scrollToTargetReply looks
        // for a reply with that id and scrolls only if one matches.
        if (TextUtils.isEmpty(replyId)) {
            replyId = BundleArgs.getStringLegacy(getBundleArguments(), "comment_id");
        }

        presenter = new CommentDetailPresenter(gameId, commentId, showGame);
        // The bundle's ucid is only a starting value; loadDetail replaces it with the comment
        // author's ucid when the comment has a user.
        presenter.setCommentAuthorId(authorUcid);
        // Presenter listeners live from onCreate until onDestroy, where onStop releases them.
        presenter.onStart();

        // Paired with unregisterNotification in onDestroy.
        registerNotification("game_like_comment", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();

        unregisterNotification("game_like_comment", this);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GameResources.GameLayout.fragment_game_comment_detail, container, false);
    }

    @Override
    public void initViews() {
        setObserveUserVisibleHint(true);
        initToolBar();

        stateView = (NGStateView) findView(GameResources.GameId.ng_state_view);
        recyclerView = (RecyclerView) findView(GameResources.GameId.recycler_view);
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        GameCommentDetailAdapter viewTypeFactory = new GameCommentDetailAdapter();

        viewTypeFactory.setDetailData(presenter);
        viewTypeFactory.setFragment(this);

        // Rows come from presenter.getItems(), the list the presenter searches for header and
        // reply positions.
        adapter = new HeaderFooterAdapter<>(getContext(), presenter.getItems(), viewTypeFactory);
        footerLoadMoreView = LoadMoreView.createWithNoMore(
                adapter,
                new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        loadMoreReplies();
                    }
                });

        headerLoadMoreView = LoadMoreView.createWithRetry(
                adapter,
                new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        refreshComments();
                    }
                });
        // Stays hidden until refreshComments starts the first reply page.
        headerLoadMoreView.hide();

        recyclerView.setAdapter(adapter);

        // Retrying from the error state repeats the whole detail load, which reloads replies as
        // well.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

        // The publish bar must exist before loadDetail, whose success path binds the comment to
        // it.
        initPublishBar();
        loadDetail();
    }

    private void initToolBar() {
        ToolBar toolBar = (ToolBar) findView(GameResources.GameId.tool_bar);
        toolBar.showDownloadAndMessage("点评详情", "yxplxq");
        toolBar.setBackVisible(true);
        toolBar.setRightIcon1Res(GameResources.GameMipmapRes.ng_navbar_messagebox_icon);
        toolBar.setRightIcon2Res(GameResources.GameMipmapRes.ng_navbar_download_icon_dark);
        toolBar.setListener(new ToolBar.MessageClickListener("xyplxq") {
            @Override
            public void onBackClick() {
                onToolbarBack();
            }
        });
    }

    /**
     * 初始化发布管理的 navigation bar
     */
    private void initPublishBar() {
        publishNavigationBar = ViewHolderFactory.create(GameCommentDetailPublishNavigationBar.class,
                findView(GameResources.GameId.comment_publish_window_snapshot));
        publishNavigationBar.attachToContainer((ViewGroup)findView(GameResources.GameId.publish_attach_container));
        publishNavigationBar.setDetailProvider(presenter);
    }

    private void scrollToTargetReply() {
        // The string "-1" targets the reply header, or the state row when there is no header; a
        // position of -1 leaves the list where it is.
        if ("-1".equals(replyId)) {
            int pos = presenter.getReplyHeaderPosition();
            if (pos >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            }
        } else if (!TextUtils.isEmpty(replyId)) {
            // Any other non-empty id brings that reply row to the top; since this runs only after
            // the first reply page, ids beyond that page are not found and nothing scrolls.
            int pos = presenter.findReplyPosition(replyId);
            if (pos >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    private void loadDetail() {
        showLoading();
        presenter.loadDetail(new DataCallback<List<TypedItem>>() {
            @Override
            public void onSuccess(List<TypedItem> data) {
                // A successful response without a comment is shown as empty, and no replies are
                // requested.
                if (presenter.getComment() == null) {
                    showEmpty();
                    return;
                }

                GameComment comment = presenter.getComment();
                publishNavigationBar.bindComment(comment);
                adapter.setData(data);

                if (comment.user != null) {
                    // The author's ucid from the comment wins over the bundle value and must reach
                    // the presenter before refreshComments, since reply rows copy it during
                    // conversion.
                    authorUcid = comment.user.ucid;
                }
                presenter.setCommentAuthorId(authorUcid);

                showContent();
                // Replies are requested only after the detail rows are in place.
                refreshComments();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                showError(errorMessage);
            }
        });
    }

    private void loadMoreReplies() {
        // No further pages are fetched before a comment has loaded.
        if (presenter.getComment() == null) {
            return;
        }
        presenter.loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object list, Object pageInfo) {
                onNextPageLoaded((List<TypedItem>) list, (PageInfo) pageInfo);
            }

            public void onNextPageLoaded(List<TypedItem> items, PageInfo pageInfo) {
                adapter.addItems(items);
                // An empty page ends paging whatever the page info says; otherwise hasNext chooses
                // between ready and no-more.
                if (items == null || items.isEmpty()) {
                    footerLoadMoreView.showNoMore();
                } else {
                    if (pageInfo.hasNext()) {
                        footerLoadMoreView.showReady();

                    } else {
                        footerLoadMoreView.showNoMore();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                footerLoadMoreView.showFailed();

            }
        });
    }

    private void showLoading() {
        stateView.setState(NGStateView.ContentState.LOADING);
    }

    private void restoreContentState() {
        // EMPTY and ERROR stay on screen; any other state switches to content.
        if (stateView.getState() == NGStateView.ContentState.EMPTY || stateView.getState() == NGStateView.ContentState.ERROR) {

        } else {
            showContent();
        }
    }

    private void showContent() {
        stateView.setState(NGStateView.ContentState.CONTENT);
    }

    private void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);

    }

    private void showError(String errorMessage) {
        stateView.setState(NGStateView.ContentState.ERROR);
        // An empty message keeps the state view's existing error text.
        if (!TextUtils.isEmpty(errorMessage)) {
            stateView.setErrorTxt(errorMessage);
        }
    }

    @Override
    public boolean goBack() {
        // Returning true consumes the back press, first when the publish bar reports
        // isBottomReached, then when the swipe-back layout cannot go back; only otherwise does the
        // base class handle it.
        if (publishNavigationBar.isBottomReached()) {
            return true;
        }

        if (swipeBackLayout != null && !swipeBackLayout.canGoBack()) {
            return true;
        }
        return super.goBack();
    }

    public void onToolbarBack() {
        onBackPressed();
    }

    @Override
    protected void onForeground() {
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    @Override
    public void onNotify(Notification2 notification2) {
        super.onNotify(notification2);

        if ("game_like_comment".equals(notification2.messageName)) {
            String commentId = notification2.bundleData.getString("comment_id");
            // Notifications for other comments, or ones that arrive before the comment loads, are
            // ignored; a match rebinds the publish bar to the presenter's comment.
            if (presenter.getComment() != null && TextUtils.equals(presenter.getCommentId(), commentId)) {
                publishNavigationBar.bindComment(presenter.getComment());
            }
        }
    }

    @Override
    public String getPageName() {
        return "dpxqy";
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

    public void refreshComments() {
        // Runs before every reload, including retries from the failed loader.
        presenter.removeItemsNotOfType();
        showContent();

        // Checking the parent keeps the loader from being added twice when a retry reruns this
        // method while it is still attached after a failure.
        if (headerLoadMoreView.itemView.getParent() == null) {
            adapter.addFooter(headerLoadMoreView);
        }
        headerLoadMoreView.showLoading();
        // The later-pages footer stays hidden until the refresh result decides its state.
        footerLoadMoreView.hide();

        presenter.reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object list, Object pageInfo) {
                onRefreshPageLoaded((List<TypedItem>) list, (PageInfo) pageInfo);

            }

            public void onRefreshPageLoaded(List<TypedItem> items, PageInfo pageInfo) {
                headerLoadMoreView.hide();
                // The loader leaves the adapter on success, so the next refresh adds it again.
                adapter.removeFooter(headerLoadMoreView);

                // Nothing is added for a null or empty page, but the scroll and footer update
                // still run.
                if (items != null && !items.isEmpty()) {
                    adapter.addItems(items);
                }
                scrollToTargetReply();
                // The target is scrolled to once, on opening; later reloads keep the position.
                replyId = null;

                if (pageInfo.hasNext()) {
                    footerLoadMoreView.showReady();
                } else {
                    // With no further page, the no-more footer is shown only when
                    // presenter.containsItemType() is true; otherwise the footer is hidden.
                    if (presenter.containsItemType()) {
                        footerLoadMoreView.showNoMore();
                    } else {
                        footerLoadMoreView.hide();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failure leaves the loader attached in its failed state, and its retry calls
                // refreshComments again.
                headerLoadMoreView.showFailed();
            }
        });
    }

}
