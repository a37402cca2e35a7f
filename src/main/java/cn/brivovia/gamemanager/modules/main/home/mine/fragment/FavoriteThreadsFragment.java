/*
 * Shows the user's favorite threads as a paged list on TemplateListFragment, backed by
 * FavoriteThreadModel and FavoriteThreadsEntityItemViewHolder. onInitData calls loadFavorites,
 * which reloads the model from the start and replaces the adapter data. The load-more footer's
 * retry calls loadMoreFavorites, which appends the next page. After each page, the model's hasMore
 * chooses between the ready and no-more footer states. The refresh header is kept as the
 * superclass builds it, and item clicks are given an empty listener.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.view.View;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.modules.main.home.mine.model.FavoriteThreadModel;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FavoriteThreadsEntity;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.FavoriteThreadsEntityItemViewHolder;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteThreadsFragment extends TemplateListFragment {

    @Override
    protected PagedDataSource createModel() {
        // Delegates to createThreadsModel, the override point for a subclass; both loaders cast
        // getModel() to FavoriteThreadModel.
        return createThreadsModel();
    }

    protected FavoriteThreadModel createThreadsModel() {
        return new FavoriteThreadModel();
    }

    @Override
    protected void initToolBar() {
        // Sets only icons and a centre title; no listener is attached, so this class gives toolbar
        // clicks no handler.
        toolBar.setRightIcon1Res(AppResources.DrawableRes.ng_navbar_messagebox_icon)
                .setRightIcon2Res(AppResources.DrawableRes.ng_navbar_download_icon_dark)
                .setCenterText("测试列表");
    }

    @Override
    protected void initRefreshHead() {
        // Keeps the superclass refresh header unchanged; nothing in this class calls loadFavorites
        // with true.
        super.initRefreshHead();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // View type 0 is bound to the threads item holder, whose click listener is empty, so item
        // clicks do nothing here.
        multiTypeAdapter.registerWithListener(0, FavoriteThreadsEntityItemViewHolder.layoutId, FavoriteThreadsEntityItemViewHolder.class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The adapter starts empty; setData replaces its contents on the first page, and addItems
        // extends them on later pages.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);

        // The footer's retry callback requests the next page again through loadMoreFavorites.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMoreFavorites();
            }
        });
    }

    @Override
    protected void onInitData() {
        // The first load passes false, so the full loading state is shown until the model answers.
        loadFavorites(false);
    }

    /**
     * 首次加载/刷新
     */
    private void loadFavorites(boolean isRefresh) {
        // Only a non-refresh load shows the loading state.
        if (!isRefresh) {
            showLoadingState();
        }
        ((FavoriteThreadModel) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                handleFirstPage((List) data, (PageInfo) pageInfo);
            }

            public void handleFirstPage(List<FavoriteThreadsEntity> data, PageInfo pageInfo) {
                // Drops the response when the fragment has no activity or is no longer added, so
                // no views are touched after detaching.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                // A null or empty first page shows the empty state. Otherwise the page replaces
                // the adapter data, and hasMore picks ready or no-more for the footer.
                if (data != null && !data.isEmpty()) {

                    showContent();
                    adapter.setData(data);
                    if (((FavoriteThreadModel) getModel()).hasMore()) {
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
                // A detached fragment ignores the error; otherwise the full error state replaces
                // the list.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                showErrorState();
            }
        });
    }

    /**
     * Fetches the following page with loadData, with no loading state and no refresh handling.
     */
    private void loadMoreFavorites() {
        ((FavoriteThreadModel) getModel()).loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                handleNextPage((List) data, (PageInfo) pageInfo);
            }

            public void handleNextPage(List<FavoriteThreadsEntity> data, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Appends rather than replaces; for example, 20 loaded items plus a page of 10
                // gives 30 rows.
                adapter.addItems(data);

                if (((FavoriteThreadModel) getModel()).hasMore()) {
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
                // A failed next page marks only the footer as failed, so the loaded rows stay and
                // the footer's retry can call this method again.
                showFailed();
            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        // Both false, asking the template to build this tab's list without its own toolbar or
        // refresh layout.
        return false;
    }

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }
}
