/*
 * Shows the user's favorite articles as a paged list on top of TemplateListFragment. The template
 * supplies the toolbar, refresh layout, recycler view and state methods; this class fills them in
 * through the create and init hooks, and onInitData starts the first load. loadFavorites asks
 * ArticleFavoriteModel to reload from the start and replaces the adapter contents. The load-more
 * footer's retry calls loadMoreFavorites, which appends the next page. After each successful page,
 * the model's hasMore decides whether the footer shows ready or no-more.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.view.View;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.ArticleFavoriteModel;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.ArticleFavoriteInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.ArticleEntityItemViewHolder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticleFragment extends TemplateListFragment {

    /**
     * Delegates to createArticleModel so a subclass can supply its own ArticleFavoriteModel; both
     * loaders cast getModel() to that type.
     */
    @Override
    protected PagedDataSource createModel() {
        return createArticleModel();
    }

    protected ArticleFavoriteModel createArticleModel() {
        return new ArticleFavoriteModel();
    }

    @Override
    protected void initToolBar() {
        // Sets two right icons, a centre title and a listener on the toolbar. The back action pops
        // navigation, and both right-icon clicks are empty.
        toolBar.setRightIcon1Res(AppResources.DrawableRes.ng_navbar_messagebox_icon)
                .setRightIcon2Res(AppResources.DrawableRes.ng_navbar_download_icon_dark)
                .setCenterText("测试列表")
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }

                    @Override
                    public void onRightIcon1Click() {
                    }

                    @Override
                    public void onRightIcon2Click() {
                    }
                });
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        // This handler is installed after super.initRefreshHead, so it is the one the refresh
        // layout uses for pull-to-refresh.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only when the list cannot scroll further up
                // (direction -1), that is, when it is already at the top.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing true marks this as a refresh: the loading state is skipped, and both
                // callbacks end the pull with finishRefresh.
                loadFavorites(true);
            }

            @Override
            public void onStatusChange(int currentOffsetY) {

            }

            @Override
            public void onRefreshFinished() {

            }
        });
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // View type 0 maps to ArticleEntityItemViewHolder. Its click listener reacts only to the
        // test_tv view, where it toasts the clicked view's hash code.
        multiTypeAdapter.registerWithListener(0, ArticleEntityItemViewHolder.LAYOUT_ID, ArticleEntityItemViewHolder.class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                if (id == MainResources.IdRes.test_tv) {
                    ToastUtil.showToast("" + v.hashCode());
                }
            }
        });
        // The adapter starts with an empty list; the first page replaces it with setData and later
        // pages extend it with addItems.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);

        // The footer is bound to the same adapter; its retry callback requests the next page again
        // through loadMoreFavorites.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMoreFavorites();
            }
        });
    }

    @Override
    protected void onInitData() {
        // The first load is not a refresh, so the full loading state is shown while the model
        // fetches.
        loadFavorites(false);
    }

    /**
     * 首次加载/刷新
     */
    private void loadFavorites(boolean isRefresh) {
        // Only the initial load shows the loading state; a refresh relies on the refresh layout's
        // own header instead.
        if (!isRefresh) {
            showLoadingState();
        }
        ((ArticleFavoriteModel) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                // The callback delivers untyped objects, so they are cast here and handed to a
                // typed helper.
                handleFirstPage((List) data, (PageInfo) pageInfo);
            }

            public void handleFirstPage(List<ArticleFavoriteInfo> data, PageInfo pageInfo) {
                // The response can arrive after the fragment has left its activity. Without this
                // guard, the view updates below would run on a detached fragment.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                // A null or empty first page shows the empty state. Otherwise the list replaces
                // the adapter data, and the footer shows ready when hasMore is true and no-more
                // when it is false.
                if (data != null && !data.isEmpty()) {

                    showContent();
                    adapter.setData(data);
                    if (((ArticleFavoriteModel) getModel()).hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A detached fragment ignores the error; otherwise any pending refresh is ended
                // and the full error state replaces the list.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                showErrorState();
            }
        });
    }

    /**
     * Requests the page after the ones already loaded through loadData. Unlike loadFavorites, it
     * never shows the loading state or touches the refresh layout.
     */
    private void loadMoreFavorites() {
        ((ArticleFavoriteModel) getModel()).loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                handleNextPage((List) data, (PageInfo) pageInfo);
            }

            public void handleNextPage(List<ItemWrapper> data, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The page is appended to the existing items rather than replacing them; the
                // footer state then follows hasMore as on the first page.
                adapter.addItems(data);

                if (((ArticleFavoriteModel) getModel()).hasMore()) {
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
                // A failed next page only marks the footer as failed and keeps the loaded items;
                // the footer's retry leads back to loadMoreFavorites.
                showFailed();
            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        // Both flags return false, asking the template to build this list without its own toolbar
        // or refresh layout, since it is shown inside a tab of FavoriteFragment.
        return false;
    }

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }
}
