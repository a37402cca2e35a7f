/*
 * Paged game list for one tag and rank type, shown as a page inside TagRankFragment. initViews
 * copies tag, type, source and stat from the arguments before super.initViews, and
 * createDataSource passes type, tag and stat to TagRankListModel. Three loading paths share that
 * model: loadFirstPage at creation, loadPage for the first load and for pull-to-refresh, and
 * loadMore for the next page from the footer. Their callbacks return early once the fragment is
 * detached, and the model's hasMore decides whether the footer stays ready for another page.
 */
package cn.brivovia.gamemanager.modules.game.detail.tagrank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagRankSubFragment extends TemplateListFragment {
    /**
     * Stays -1 until initViews copies the rank type; on a load failure it is compared with
     * TagRankFragment.TYPE_RANK_NEW.
     */
    private int type = -1;
    /**
     * 透传页面来源
     */
    private String from;
    private String tag;
    /**
     * 透传统计参数
     */
    private String stat;

    @Override
    protected PagedDataSource createModel() {
        return createDataSource();
    }

    @Override
    public void initViews() {
        Bundle arguments = getBundleArguments();
        from = BundleArgs.getString(arguments, "from");
        type = BundleArgs.getInt(arguments, "type");
        tag = BundleArgs.getString(arguments, "tag");
        stat = BundleArgs.getString(arguments, "stat");
        // The argument fields are filled before base setup runs, because createDataSource reads
        // type, tag and stat.
        super.initViews();
        // This runs after base setup because it needs getModel() and stateView.
        loadFirstPage();
    }

    @Override
    public String getPageName() {
        return "" + BundleArgs.getString(getBundleArguments(), "tag");
    }

    /**
     * Builds a new model each call from the current field values, so a call before initViews
     * passes type -1 with a null tag and stat.
     */
    protected TagRankListModel createDataSource() {
        return new TagRankListModel(type, tag, stat);
    }


    private void loadFirstPage() {
        // With no model there is nothing to load, and it returns without changing the state view.
        if (getModel() == null) {
            return;
        }
        ((TagRankListModel) getModel()).reload(true, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo info) {
                handleResult(data, info);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A blank-data response on the newest-games page is shown as an error with its own
                // text instead of the generic error text.
                stateView.setState(NGStateView.ContentState.ERROR);
                if (type == TagRankFragment.TYPE_RANK_NEW && NGCode.ANDROID_SYS_JSONDATA_BLANK.getRetCode().equals(errorCode)) {
                    stateView.setErrorTxt("暂无最新游戏");
                }
            }

            private void handleResult(List<TypedItem> data, PageInfo info) {
                // Drops results that arrive after the fragment has left its activity, so no views
                // are touched.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Only null counts as empty here; an empty list still switches to CONTENT.
                if (data == null) {
                    stateView.setState(NGStateView.ContentState.EMPTY);
                } else {
                    stateView.setState(NGStateView.ContentState.CONTENT);
                }

            }
        });
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the list cannot scroll further up, that is,
                // when it is at the top.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing true marks a refresh: no loading state is shown, and the callback closes
                // the refresh header.
                loadPage(true);
            }

            @Override
            public void onRefreshFinished() {
            }

            @Override
            public void onStatusChange(int currentPos) {

            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, replacing the data redraws rows without change animations.
        recyclerView.setItemAnimator(null);

        MultiTypeAdapter realAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> list, int i) {
                // Each item's own getItemType sets the row view type; only type 0 is registered
                // below, and it maps to TagRankSubViewHolder.
                return list.get(i).getItemType();
            }
        });
        realAdapter.registerWithData(0, TagRankSubViewHolder.LAYOUT_ID, TagRankSubViewHolder.class, null);
        // The header/footer adapter wraps the typed adapter and starts from an empty list that
        // loadPage and loadMore fill.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList(), realAdapter);
        recyclerView.setAdapter(adapter);

        // The footer's retry calls loadMore, so a failed next-page load can be repeated from the
        // footer.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
    }

    @Override
    protected void onInitData() {
        // The first data load goes through loadPage(false), which shows the loading state before
        // the request.
        loadPage(false);
    }

    private void loadPage(final boolean isRefresh) {
        if (!isRefresh) {
            showLoadingState();
        }
        ((TagRankListModel) getModel()).reload(isRefresh, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo info) {
                handleResult(data, info);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    // The refresh header is completed on failure as well as on success.
                    refreshLayout.refreshComplete(false, true);
                }
                // When there are no rows, an error page replaces the list; when rows are already
                // shown, they stay and only a toast appears.
                if (adapter.getDataList().isEmpty()) {
                    showErrorState();
                } else {
                    ToastUtil.showToast("");
                }
            }

            private void handleResult(List<TypedItem> data, PageInfo info) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.refreshComplete(false, true);
                }

                // An empty result shows the empty state only if the adapter holds no rows yet, so
                // a refresh that returns nothing leaves the earlier rows in place.
                if (data == null || data.isEmpty()) {
                    checkEmpty();
                    return;
                }
                adapter.setData(data);
                showContent();
                // The model's hasMore picks the footer state: ready for another page, or reset
                // when the list is complete.
                if (((TagRankListModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    reset();
                }
            }
        });
    }

    private void loadMore() {
        ((TagRankListModel) getModel()).loadData(new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo info) {
                handleResult(data, info);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // A failed next page keeps the current rows and puts the footer in its failed
                // state, where retry calls loadMore again.
                showFailed();

            }

            private void handleResult(List<TypedItem> data, PageInfo info) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // Appends the next page's rows after those already shown, unlike loadPage, which
                // calls setData.
                adapter.addItems((Collection) data);
                if (((TagRankListModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    reset();
                }
            }
        });
    }

    public void checkEmpty() {
        // Shows the empty state only when the adapter and its data list both exist and the list
        // holds no rows; otherwise the view stays as it is.
        if (adapter != null && adapter.getDataList() != null && adapter.getDataList().isEmpty()) {
            showEmpty();
        }
    }

}
