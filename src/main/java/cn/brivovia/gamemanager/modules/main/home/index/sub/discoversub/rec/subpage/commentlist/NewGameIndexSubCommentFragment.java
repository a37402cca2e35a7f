/*
 * Shows the player-comment list as a toolbar screen backed by a CommentListDataSource created in
 * createModel. The first page is requested from initViews through loadFirstPage, which only
 * switches the state view, and from onInitData through loadPage, which fills the adapter.
 * Pull-to-refresh runs loadPage(true), and the load-more footer's retry runs loadMoreComments,
 * which uses loadData for the next page. Success callbacks check that the fragment is still
 * attached before touching views, then update the adapter, the state view and the footer from the
 * model's hasMore.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.commentlist;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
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
import java.util.List;

/**
 * 新游内容圈
 */

public class NewGameIndexSubCommentFragment extends TemplateListFragment {

    @Override
    protected PagedDataSource createModel() {
        return createCommentSource();
    }

    /**
     * Protected so a subclass can return a different CommentListDataSource without changing
     * createModel.
     */
    protected CommentListDataSource createCommentSource() {
        return new CommentListDataSource();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs before the toolbar is set up; this request sets only the state view, not the
        // adapter rows.
        loadFirstPage();
        // The toolbar title comes from the bundle argument "title".
        String strccid = BundleArgs.getString(getBundleArguments(), "title");
        toolBar.setTitleStyle(strccid);
        toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });
    }

    private void loadFirstPage() {
        // Without a model there is nothing to load, so the state view is left as it is.
        if(getModel() == null)return;
        getModel().reload(true, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo pageData) {
                handleSuccess(data, pageData);
            }

            public void handleSuccess(List<TypedItem> data, PageInfo pageData) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // BaseListDataSource.reload turns a null list into an empty one, so an empty first
                // page still arrives non-null and shows CONTENT.
                if(data == null){
                    stateView.setState(NGStateView.ContentState.EMPTY);
                }else{
                    stateView.setState(NGStateView.ContentState.CONTENT);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Unlike the success path, this sets the ERROR state without first checking that
                // the fragment is attached.
                stateView.setState(NGStateView.ContentState.ERROR);
            }
        });
    }


    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        // Replaces the handler installed by the parent so refresh goes through loadPage.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is false only at the top of the list, so a pull starts a
                // refresh only there.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads from the first page and skips the full-screen loading state.
                loadPage(true);
            }

            @Override
            public void onRefreshFinished() {
            }

            @Override
            public void onStatusChange(int offset) {

            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }



    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, setData and addItems redraw rows without change animations.
        recyclerView.setItemAnimator(null);

        // Each row's view type is the item's own type; CommentListDataSource tags every item 0,
        // which is registered just below.
        MultiTypeAdapter<TypedItem> subAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> dataList, int position) {
                return dataList.get(position).getItemType();
            }
        });
        subAdapter.registerWithData(
                SubPayerContentViewHolder.VIEW_TYPE,
                SubPayerContentViewHolder.layoutRes,
                SubPayerContentViewHolder.class,
                null
        );
        // Starts empty; the header/footer wrapper also hosts the load-more footer created next.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<TypedItem>(), subAdapter);

        recyclerView.setAdapter(adapter);
        // A retry from the footer requests the next page again through loadMoreComments.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMoreComments();
            }
        });
    }

    @Override
    protected void onInitData() {
        loadPage(false);
    }

    private void loadPage(final boolean isRefresh) {
        // Only the initial load shows the loading state; a refresh relies on the pull header
        // instead.
        if (!isRefresh) {
            showLoadingState();
        }

        getModel().reload(isRefresh, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo pageData) {
                handleSuccess(data, pageData);
            }

            public void handleSuccess(List<TypedItem> data, PageInfo pageData) {
                // The result can arrive after the fragment is detached, so views are left alone
                // then.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (isRefresh) {
                    // The refresh header is closed on both success and failure so it never stays
                    // spinning.
                    refreshLayout.refreshComplete(false, true);
                }
                // An empty result shows the empty state only if no rows are displayed; a refresh
                // returning nothing while 10 rows are shown leaves those rows in place.
                if (data == null || data.isEmpty()) {
                    showEmptyIfNeeded();
                } else {
                    // Replaces the whole list, so a refresh drops every previously loaded page.
                    adapter.setData(data);

                    showContent();
                    // The footer is set ready for another page, or reset when the model reports no
                    // more.
                    if (getModel().hasMore()) {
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
                if (isRefresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                // With nothing shown the error state appears; otherwise existing rows stay and a
                // toast says the refresh failed.
                if(adapter.getDataList().isEmpty()){
                    showErrorState();
                }else{
                    ToastUtil.showToast("刷新失败");
                }
            }
        });
    }

    private void loadMoreComments() {
        getModel().loadData(new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo pageData) {
                handleSuccess(data, pageData);
            }

            public void handleSuccess(List<TypedItem> data, PageInfo pageData) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Appends the next page after the current rows; loadData forwards the list without
                // the null-to-empty step that reload applies.
                adapter.addItems(data);

                if (getModel().hasMore()) {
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
                // Puts the footer into its failed state, from which the retry listener calls this
                // method again.
                showFailed();
            }
        });

    }


    /**
     * Shows the empty state only when the adapter exists, has a data list and that list is empty.
     */
    public void showEmptyIfNeeded() {
        if (adapter == null || adapter.getDataList() == null || !adapter.getDataList().isEmpty()) {
            return;
        }
        showEmpty();
    }

    @Override
    public String getPageName() {
        // The same "wjal" is used as the column name in the row's show and click statistics.
        return "wjal";
    }

}
