/*
 * Shows a game's comments as a paged RecyclerView list backed by a GameCommentListModel, which is
 * built from the "gameId" and "type" bundle arguments. Two footers are attached to the same
 * adapter. The inherited loadMoreView pages forward through refreshData, and loadMoreView2 reports
 * progress only while reloadComments refetches after a tab-type or sort change arrives as a
 * notification. Whenever the fragment comes to the foreground, a publish button taken from the
 * enclosing CoordinatorLayout is shown, and it is sent scroll deltas once the list has scrolled
 * past its top rows.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.ViewHolderFactory;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.list.GameCommentListModel;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.comment.GameCommentPublishViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentAdapter;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uikit.generic.ViewUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.List;

/**
 * 带回复列表的评论列表
 */
public class GameCommentListFragment extends TemplateListFragment {

    /**
     * Second footer, a state row separate from the paging footer. It starts hidden and is shown
     * only while reloadComments runs, with its retry rerunning that reload.
     */
    private LoadMoreView loadMoreView2;

    /**
     * Read from the arguments in onCreate; commentType is later overwritten by the tab-switch
     * notification so the fragment and the model stay in step.
     */
    private int gameId;
    private int commentType;

    /**
     * Created lazily on the first onForeground, so it is null until then; onBackground and the
     * scroll listener both check for null.
     */
    private GameCommentPublishViewHolder publishViewHolder;

    @Override
    protected boolean observeForeground() {
        return true;
    }

    @Override
    protected PagedDataSource createModel() {
        return createListModel();
    }

    protected GameCommentListModel createListModel() {
        return new GameCommentListModel(gameId, commentType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read after super.onCreate; the same bundle is later handed to the publish
        // view holder.
        gameId = BundleArgs.getIntLegacy(getBundleArguments(), "gameId");
        commentType = BundleArgs.getIntLegacy(getBundleArguments(), "type");

        // Listening is tied to onCreate/onDestroy, so switch notifications are handled even while
        // the fragment is in the background.
        registerNotification("notification_switch_tab", this);
        registerNotification("notification_switch_game_comment_list_sort_type", this);

        ((GameCommentListModel) getModel()).onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterNotification("notification_switch_tab", this);
        unregisterNotification("notification_switch_game_comment_list_sort_type", this);
        ((GameCommentListModel) getModel()).onStop();
    }

    @Override
    protected void onForeground() {
        super.onForeground();

        // The button lives in the CoordinatorLayout found from rootView; it is wrapped only once
        // and given this list's model and arguments.
        if (publishViewHolder == null) {
            CoordinatorLayout coordinatorLayout = ViewUtil.findViewByClass(rootView, CoordinatorLayout.class);
            View publishView = coordinatorLayout.findViewById(GameResources.GameId.btn_publish_game_comment);
            publishViewHolder = ViewHolderFactory.create(GameCommentPublishViewHolder.class, publishView);
            publishViewHolder.setListModel((GameCommentListModel) getModel());
            publishViewHolder.setBundleArguments(getBundleArguments());
        }
        // Paired with onBackground, which sets the button to GONE again.
        publishViewHolder.itemView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        if (publishViewHolder != null)
            publishViewHolder.itemView.setVisibility(View.GONE);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GameResources.GameLayout.fragment_game_comment_list, container, false);
    }

    @Override
    protected void initRecyclerView() {
        CoordinatorLayout coordinatorLayout = ViewUtil.findViewByClass(rootView, CoordinatorLayout.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, rows change without animation when setData replaces the whole
        // list on reload.
        recyclerView.setItemAnimator(null);

        GameCommentAdapter gameCommentAdapter = new GameCommentAdapter();
        gameCommentAdapter.setListModel((GameCommentListModel) getModel());
        // The header/footer adapter is built over the model's own item list, and
        // GameCommentAdapter renders the comment rows.
        adapter = new HeaderFooterAdapter<>(getContext(), ((GameCommentListModel) getModel()).getItems(), gameCommentAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (publishViewHolder == null) {
                    return;
                }
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    // Deltas are forwarded only when the first visible position is past 1, so
                    // scrolling within positions 0 and 1 leaves the publish button alone.
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 1) {
                        publishViewHolder.onListScrolled(dy);
                    }
                }
            }
        });

        setupBottomLoadMore();
        setupRefreshLoadMore();
    }

    private void setupRefreshLoadMore() {
        // A retry from this paging footer calls refreshData, which appends the next page rather
        // than reloading from the start.
        loadMoreView = LoadMoreView.attachLoadMoreView(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
        loadMoreView.setAutoLoadMore(true);
    }

    private void setupBottomLoadMore() {
        loadMoreView2 = LoadMoreView.attachStateView(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                reloadComments();
            }
        });
        loadMoreView2.setDisplayMode(0);
        // Hidden from the start; only reloadComments shows it.
        loadMoreView2.hide();
    }

    @Override
    protected void onInitData() {
        // The first load passes false, so the full loading state is shown and refreshLayout is not
        // touched.
        loadPage(false);
    }

    private void refreshData() {
        ((GameCommentListModel) getModel()).loadNext(new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> list, PageInfo pageInfo) {
                // The response can arrive after the fragment is detached; the check then skips all
                // UI work.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // The new page is appended, and hasNext on the model decides between the ready
                // footer and the no-more footer.
                adapter.addItems(list);

                if (((GameCommentListModel) getModel()).hasNext()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                showFailed();
            }
        });
    }

    /**
     * isRefresh is true for a pull-to-refresh, which skips the loading state and must end
     * refreshLayout on both success and failure. Within this class it is only called with false.
     */
    private void loadPage(final boolean isRefresh) {
        if (!isRefresh) {
            showLoadingState();
        }
        ((GameCommentListModel) getModel()).refresh(true, new ListDataCallback<List<TypedItem>, PageInfo>() {

            @Override
            public void onSuccess(List<TypedItem> list, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                // An empty or null first page shows the empty state. Otherwise the adapter data is
                // replaced and the footer follows hasNext, for example ready while more pages
                // remain and no-more after the last one.
                if (list == null || list.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();

                    adapter.setData(list);

                    if (((GameCommentListModel) getModel()).hasNext()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                showErrorState();
            }
        });
    }

    @Override
    public void onNotify(Notification notification) {
        super.onNotify(notification);
        if (TextUtils.equals(notification.messageName, "notification_switch_tab")) {
            String tabId = BundleArgs.getString(notification.bundleData, "tab_id");
            String tabName = BundleArgs.getString(notification.bundleData, "tab_name");
            // Either a matching tab id or a matching tab name is enough; notifications for any
            // other tab return at once.
            if (!TextUtils.equals(tabId, "dp") && !TextUtils.equals(tabName, "点评")) {
                return;
            }

            int type = BundleArgs.getIntLegacy(notification.bundleData, "type");
            // Only a changed type updates the field and the model and then reloads, so repeated
            // notifications with the same type send no request.
            if (commentType != type) {
                commentType = type;
                ((GameCommentListModel) model).setCommentType(type);

                reloadComments();
            }
        } else if (TextUtils.equals(notification.messageName, "notification_switch_game_comment_list_sort_type")) {
            int sortType = BundleArgs.getIntLegacy(notification.bundleData, "sort_type");

            // Compared against the model's sort type, because that is the value loadPage sends. It
            // is set before reloading so the new request uses it.
            if (((GameCommentListModel) model).getSortType() != sortType) {
                ((GameCommentListModel) model).setSortType(sortType);

                // 刷新类型为 14 的排序条目
                ((GameCommentListModel) model).getItems().notifyItemRangeChanged(ItemWrapper.of(sortType, 14));

                reloadComments();
            }
        }
    }

    /**
     * The model is reset first, dropping the comment rows and going back to page one, and the
     * content state is forced. The state footer then shows loading while the paging footer is
     * hidden during the refetch.
     */
    private void reloadComments() {

        ((GameCommentListModel) model).reset();
        showContent();

        loadMoreView2.showLoading();

        loadMoreView.hide();

        ((GameCommentListModel) model).refresh(true, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> list, PageInfo pageInfo) {
                // On success the state footer goes away and the rows are replaced. The paging
                // footer becomes ready if pageInfo reports a next page, otherwise no-more when
                // comment rows exist, or hidden when none do.
                loadMoreView2.hide();
                adapter.setData(list);

                if (pageInfo != null && pageInfo.hasNext()) {
                    loadMoreView.showReady();
                } else {
                    if (((GameCommentListModel) model).hasContent()) {
                        loadMoreView.showNoMore();
                    } else {
                        loadMoreView.hide();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure only the state footer changes to failed, and its retry runs
                // reloadComments again.
                loadMoreView2.showFailed();
            }
        });
    }
}
