/*
 * A demo list page that shows fake reserved games, paged by MyReserveGameModel, with toolbar
 * navigation, pull-to-refresh and a load-more footer. onInitData starts the first load through
 * loadData(false), which shows the loading state. A pull gesture calls loadData(true), which skips
 * that state and closes the refresh header when a result comes back. Both paths ask the model to
 * reload from its first page, and loadMore appends the model's next page to the same adapter. Each
 * callback returns early if the fragment is no longer attached, because results arrive later on
 * the main thread.
 */
package cn.brivovia.gamemanager.modules.main.test.demolist.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.test.demolist.model.MyReserveGameModel;
import cn.brivovia.gamemanager.modules.main.test.demolist.viewholder.MyReserveGameViewHolder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyReserveGameFragment extends TemplateListFragment {

    /**
     * The list template gets its data source from createModel, so a subclass that overrides
     * createModel also changes what this returns.
     */
    protected PagedDataSource createDataSource() {
        return createModel();
    }

    protected MyReserveGameModel createModel() {
        return new MyReserveGameModel();
    }

    @Override
    protected void initToolBar() {
        toolBar.setRightIcon1Res(AppResources.DrawableRes.ng_navbar_messagebox_icon) // 消息盒子
                .setRightIcon2Res(AppResources.DrawableRes.ng_navbar_download_icon_dark)
                .setCenterText("测试列表")
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }

                    @Override
                    public void onRightIcon1Click() {
                        Navigation.navigate(PageType.MESSAGE_CENTER, null);
                    }

                    @Override
                    public void onRightIcon2Click() {
                        // The Bundle cast picks the navigate overload that takes a Bundle, so the
                        // null argument is not ambiguous.
                        Navigation.navigate("download_manager", (Bundle) null);
                    }
                });
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        // This replaces the handler set by the template, so refresh is driven only by the
        // callbacks below.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is false only when the list is already at its top, so
                // the pull gesture starts a refresh only then and does not fight normal upward
                // scrolling.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int position) {

            }
        });
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        // The resolver asks each ItemWrapper for its own item type, so every wrapper must carry a
        // type that was registered below, here MyReserveGameViewHolder.ITEM_TYPE.
        final MultiTypeAdapter<ItemWrapper> multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> data, int position) {
                return data.get(position).getItemType();
            }
        });
        multiTypeAdapter.registerWithListener(MyReserveGameViewHolder.ITEM_TYPE, MyReserveGameViewHolder.LAYOUT_ID, MyReserveGameViewHolder.class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks on the row's test_tv view react, and they toast that view's hash
                // code.
                if (v.getId() == MainResources.IdRes.test_tv) {
                    ToastUtil.showToast("" + v.hashCode());
                }
            }
        });
        // The header/footer adapter starts empty and wraps the multi-type adapter, and the
        // inherited adapter field is what the load callbacks later fill.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);

        // The footer starts in its no-more state, and tapping retry after a failed page calls
        // loadMore again.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });

    }

    @Override
    protected void onInitData() {
        loadData(false);
    }

    /**
     * The refresh flag only decides whether the loading state is shown and whether the refresh
     * header is closed, since reload is always called with true.
     */
    private void loadData(final boolean refresh) {
        if (!refresh) {
            showLoadingState();
        }
        ((MyReserveGameModel) getModel()).reload(true, new ListDataCallback<List<ItemWrapper>, Integer>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, Integer totalCount) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    refreshLayout.finishRefresh();
                }
                // A null or empty first page shows the empty state and leaves the footer
                // unchanged.
                if (data != null && !data.isEmpty()) {
                    showContent();
                    adapter.setData(data);
                    // The footer state follows the model's page counter, which reload has just
                    // reset to 1.
                    if (((MyReserveGameModel) getModel()).hasMore()) {
                        showHasMore();
                    } else {
                        showNoMore();
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    refreshLayout.finishRefresh();
                }
                // A failed reload replaces the list with the error state, even when it came from a
                // pull refresh.
                showErrorState();
            }
        });
    }

    /**
     * The model increments its page before fetching, so each call yields the following page, and
     * its items are appended rather than replacing the list.
     */
    private void loadMore() {
        ((MyReserveGameModel) getModel()).loadData(new ListDataCallback<List<ItemWrapper>, Integer>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, Integer totalCount) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                adapter.addItems(data);
                if (((MyReserveGameModel) getModel()).hasMore()) {
                    showHasMore();
                } else {
                    showNoMore();
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // Only the footer shows the error, so rows already loaded stay visible and retry
                // goes through the OnRetryListener.
                showLoadMoreError();
            }
        });
    }

}
