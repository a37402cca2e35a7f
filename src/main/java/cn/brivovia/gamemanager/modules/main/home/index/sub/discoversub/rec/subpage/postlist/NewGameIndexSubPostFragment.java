/*
 * Shows the post list screen with a toolbar, pull-to-refresh and a load-more footer, backed by a
 * KnockoutPostDataSource. initViews runs a reload that only switches the state view. onInitData
 * calls requestPosts(false), which shows loading, reloads and puts the first page into the
 * adapter. Pull-to-refresh calls requestPosts(true). A retry on the footer calls loadMorePosts,
 * which appends rows. Every success callback first checks that the fragment is still attached to
 * an activity before touching views.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.postlist;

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

/**
 * 游戏爆料列表
 */
public class NewGameIndexSubPostFragment extends TemplateListFragment {

    /**
     * The casts to KnockoutPostDataSource further down rely on this model coming from
     * createDataSource. That method's return type keeps overrides within that class.
     */
    @Override
    protected PagedDataSource createModel() {
        return createDataSource();
    }

    @Override
    public void initViews() {
        super.initViews();

        // This reload only updates the state view; rows are filled into the adapter by
        // requestPosts.
        loadInitialData();

        toolBar.setTitleStyle("游戏爆料");
        toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });
    }

    protected KnockoutPostDataSource createDataSource() {
        return new KnockoutPostDataSource();
    }

    private void loadInitialData() {
        // Returns quietly when no model has been created yet.
        if (getModel() == null) {
            return;
        }
        ((KnockoutPostDataSource) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o2) {
                handleInitialPosts((List<TypedItem>) o, (PageInfo) o2);
            }

            public void handleInitialPosts(List<TypedItem> list, PageInfo page) {
                // Drops the result once the fragment is detached, so no view is touched after it
                // leaves its activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // Only a null list gives EMPTY. The empty non-null list that the data source sends
                // for a blank page still gives CONTENT.
                if (list == null) {
                    stateView.setState(NGStateView.ContentState.EMPTY);
                } else {
                    stateView.setState(NGStateView.ContentState.CONTENT);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                stateView.setState(NGStateView.ContentState.ERROR);
            }
        });
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is false only when the list cannot move further up, so a
                // pull starts a refresh only at the top of the list.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing true skips the full loading state, because the refresh header already
                // shows progress.
                requestPosts(true);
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
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, replacing or appending rows happens without change animations.
        recyclerView.setItemAnimator(null);

        // The resolver uses each wrapper's own item type. It must match a type registered below,
        // and 0 is the only one registered here.
        MultiTypeAdapter base = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> data, int position) {
                return data.get(position).getItemType();
            }
        });
        base.registerWithData(0, SubPostViewHolder.layoutId, SubPostViewHolder.class, null);

        // The header/footer adapter starts empty and wraps the multi-type adapter. The load-more
        // footer below is attached to it.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), base);

        recyclerView.setAdapter(adapter);

        // 底部 loadmore view
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                // A footer retry asks for the next page rather than reloading from the start.
                loadMorePosts();
            }
        });
    }

    @Override
    protected void onInitData() {
        // The first load is not a refresh, so requestPosts shows the loading state.
        requestPosts(false);
    }

    /**
     * Reloads from the first page, either as a pull-to-refresh (refresh true) or as the first
     * load. It replaces the rows on success and chooses between the error state and a toast on
     * failure.
     */
    private void requestPosts(final boolean refresh) {

        if (!refresh) {
            showLoadingState();
        }

        ((KnockoutPostDataSource) getModel()).reload(refresh, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o2) {
                handleRequestedPosts((List<TypedItem>) o, (PageInfo) o2);
            }

            public void handleRequestedPosts(List<TypedItem> list, PageInfo page) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (refresh) {
                    // Only a refresh started the header animation, so only a refresh needs to end
                    // it.
                    refreshLayout.refreshComplete(false, true);
                }

                // A non-empty page replaces all rows, and the footer then shows ready if hasMore
                // says more pages exist, or is reset if not. A null or empty page keeps the old
                // rows and shows the empty view only when the adapter already had none.
                if (list != null && !list.isEmpty()) {
                    adapter.setData(list);
                    showContent();
                    if (((KnockoutPostDataSource) getModel()).hasMore()) {
                        showReady();
                    } else {
                        reset();
                    }
                } else {
                    checkEmpty();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }

                // When rows are already showing, they are kept and only the 刷新失败 toast appears.
                // With no rows, the full error state is shown.
                if (adapter.getDataList().isEmpty()) {
                    showErrorState();
                } else {
                    ToastUtil.showToast("刷新失败");
                }
            }
        });
    }

    /**
     * Fetches further data through loadData and appends it after the existing rows.
     */
    private void loadMorePosts() {
        ((KnockoutPostDataSource) getModel()).loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o2) {
                handleMorePosts((List<TypedItem>) o, (PageInfo) o2);
            }

            public void handleMorePosts(List<TypedItem> list, PageInfo page) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // The footer state that follows the append uses the same hasMore rule as
                // requestPosts.
                adapter.addItems((Collection) list);
                if (((KnockoutPostDataSource) getModel()).hasMore()) {
                    showReady();
                } else {
                    reset();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // A failed load-more shows the failed footer; the rows already loaded stay.
                showFailed();
            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    public String getPageName() {
        // The same name is sent as column_name in the row show and click stats.
        return "xybl";
    }

    public void checkEmpty() {
        // Shows the empty view only when the adapter and its list exist and the list has no rows.
        if (adapter != null && adapter.getDataList() != null && adapter.getDataList().isEmpty()) {
            showEmpty();
        }
    }
}
