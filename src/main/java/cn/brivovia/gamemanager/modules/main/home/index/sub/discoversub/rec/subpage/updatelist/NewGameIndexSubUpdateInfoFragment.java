/*
 * Full-page list of update items shown under the "重磅更新" title. The loader from createDataLoader is
 * the model. initViews starts a reload, onInitData loads again behind the loading state,
 * pull-to-refresh reloads, and the load-more footer fetches the next page. Each callback returns
 * early once the fragment is detached, then fills the adapter and sets the footer from the
 * loader's hasMore: showReady while more pages remain, reset otherwise. Empty results show the
 * empty state only when the adapter holds no rows, and failures show an error state or a toast.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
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

public class NewGameIndexSubUpdateInfoFragment extends TemplateListFragment {

    @Override
    protected PagedDataSource createModel() {
        return createDataLoader();
    }

    /**
     * Subclasses may override this to supply the model, but the casts below need the result to be
     * a NewGameUpdateListLoader.
     */
    protected NewGameUpdateListLoader createDataLoader() {
        return new NewGameUpdateListLoader();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The reload is started before the toolbar is styled; its callback touches the list only
        // when it arrives and the fragment is still attached.
        refreshData();
        toolBar.setTitleStyle("重磅更新");
        toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });
    }

    private void refreshData() {
        // Without a model no request is made.
        if(getModel() == null){
            return;
        }
        NewGameUpdateListLoader loader = (NewGameUpdateListLoader)getModel();
        // Unlike loadData, this path shows no loading state and does not finish the
        // pull-to-refresh header. On failure it sets the state view to ERROR regardless of the
        // rows on screen.
        loader.reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object info) {
                handleResult((List<TypedItem>) data, (PageInfo) info);
            }

            void handleResult(List<TypedItem> data, PageInfo info) {
                // The response can arrive after the page is left, so it returns without touching
                // views of a detached fragment.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // A null or empty list counts as empty here; otherwise the rows are shown.
                if (data == null || data.isEmpty()) {
                    checkEmptyState();
                } else {
                    // Uses setData, where loadNextPage uses addItems for later pages.
                    adapter.setData(data);
                    showContent();
                    if (((NewGameUpdateListLoader)getModel()).hasMore()) {
                        showReady();
                    } else {
                        reset();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // State view: 异常
                stateView.setState(NGStateView.ContentState.ERROR);
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an item animator, data changes redraw without animation.
        recyclerView.setItemAnimator(null);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> data, int position) {
                // The view type is the item type each ItemWrapper was given when the loader
                // wrapped the results.
                return data.get(position).getItemType();
            }
        });

        // Only ITEM_VIEW_TYPE (0) is registered, which matches the type the loader assigns to
        // every item.
        multiTypeAdapter.registerWithData(NewGameIndexGameUpdateListViewHolder.ITEM_VIEW_TYPE, NewGameIndexGameUpdateListViewHolder.layoutResId, NewGameIndexGameUpdateListViewHolder.class, null);

        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                // The footer's retry requests the next page again through loadNextPage.
                loadNextPage();
            }
        });

    }

    @Override
    protected void onInitData() {
        loadData(false);
    }

    private void loadData(final boolean refresh) {
        if(!refresh){
            // The first load shows the loading state; a pull-to-refresh keeps its own header
            // instead.
            showLoadingState();
        }
        NewGameUpdateListLoader loader = (NewGameUpdateListLoader)getModel();
        loader.reload(refresh,new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object info) {
                handleResult((List<TypedItem>) data, (PageInfo) info);
            }

            void handleResult(List<TypedItem> data, PageInfo info) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    // On the refresh path the pull header is closed on both success and failure.
                    refreshLayout.refreshComplete(false, true);
                }
                if (data == null || data.isEmpty()) {
                    checkEmptyState();
                } else {
                    adapter.setData(data);
                    showContent();
                    if (((NewGameUpdateListLoader)getModel()).hasMore()) {
                        showReady();
                    } else {
                        reset();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                // The error state is used only when nothing is shown; with rows already on screen,
                // a toast keeps them visible.
                if (adapter.getDataList().isEmpty()) {
                    showErrorState();
                } else {
                    ToastUtil.showToast( "刷新失败");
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
                // A refresh may start only at the top of the list, where canScrollVertically(-1)
                // is false because the list cannot scroll further up.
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
            public void onStatusChange(int currentHeight) {

            }
        });
    }

    private void loadNextPage() {
        NewGameUpdateListLoader loader = (NewGameUpdateListLoader)getModel();
        // Goes through the loader's loadData, not reload, to fetch the following page.
        loader.loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object info) {
                handleResult((List<TypedItem>) data, (PageInfo) info);
            }

            void handleResult(List<TypedItem> data, PageInfo info) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // New rows are appended after the existing ones. An empty page adds nothing, but
                // the footer is still set from hasMore.
                adapter.addItems((Collection) data);
                if (((NewGameUpdateListLoader)getModel()).hasMore()) {
                    showReady();
                } else {
                    reset();
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The rows stay, and showFailed is called; the footer's retry listener then calls
                // loadNextPage.
                showFailed();
            }
        });
    }
    /**
     * Shows the empty state only when the adapter exists and its list is empty. If rows from an
     * earlier load remain, an empty result leaves them in place.
     */
    public void checkEmptyState() {
        if (adapter != null && adapter.getDataList() != null
                && adapter.getDataList().isEmpty()) {
            showEmpty();
        }
    }
    @Override
    public String getPageName() {
        // The same "zbgx" value the row holder sends as column_name in its stats.
        return "zbgx";
    }


}
