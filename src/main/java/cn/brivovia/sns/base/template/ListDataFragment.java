/*
 * Base fragment for screens that show one paged list with pull-to-refresh, load-more and an empty
 * or error state view. On the first view creation it inflates the layout, creates a
 * ListDataPresenter and binds itself to it. The presenter then fetches the list, the load-more
 * container, the pull frame and the state view through this fragment's lazily cached getters.
 * Subclasses set up the adapter and paging in initContent, and may replace the layout, the
 * presenter or the header view.
 */
package cn.brivovia.sns.base.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.sns.base.template.list.ListDataPresenter;
import cn.brivovia.sns.base.template.list.ListDataView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;

import java.util.List;

public abstract class ListDataFragment<T, E extends BaseListAdapter<T>> extends
        BaseFragmentWrapper implements ListDataView<T> {

    private ListView listView;
    private SubToolBar subToolBar;
    private PtrFrameLayout ptrFrameLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    protected ListDataPresenter<T, E> presenter;

    @Override
    public Object getPresenter() {
        // Returns whatever getDataPresenter yields, so an override of that method is what the host
        // sees.
        return getDataPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Everything is built only once; when the fragment's view is created again, the existing
        // root, presenter and bindings are reused.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
            presenter = new ListDataPresenter<>();
            // Binding must come after inflation because it looks up the child views, and bindView
            // throws if the layout has no list view.
            presenter.bindView(this);
            // Runs after binding, so an override can already call setAdapter or setPagingCallback
            // on the presenter.
            initContent(inflater, container);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 子类自定义增加内容
     */
    public void initContent(LayoutInflater inflater, ViewGroup container) {


    }

    /**
     * 返回布局的资源ID，子类可覆盖
     */
    public int getLayoutId() {
        return MainResources.layout.template_list_data_presenter;

    }

    /**
     * 返回当前Fragment的Presenter，子类可覆盖
     */
    public ListDataPresenter<T, E> getDataPresenter() {
        return presenter;
    }

    @Override
    public void scrollToTop() {
        this.getListView().setSelection(0);
    }

    @Override
    public void showEmptyState() {
        setViewState(NGStateView.ContentState.EMPTY);
    }

    /**
     * 若不覆盖时，默认提供 点击重试的功能
     */
    @Override
    public void showErrorState(String code, String msg) {
        setViewState(NGStateView.ContentState.ERROR);
        // The state view was looked up and stored during binding, so mNGStateView is set here.
        // Retry reloads the first page with the loading state shown.
        this.mNGStateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh(true);
            }
        });
    }

    /**
     * The paging callback calls this after every result, even one that was filtered out and never
     * reached the adapter. It is empty here, so subclasses override it only when they need the raw
     * page.
     */
    @Override
    public void onDataLoaded(List<T> list, Bundle args, boolean replace) {

    }

    /**
     * Likewise called after every failure, whether or not that failure changed the state view.
     */
    @Override
    public void onDataFailed(String code, String msg) {

    }

    @Override
    public LoadMoreListViewContainer getLoadMoreContainer() {
        // Looked up on the first call and then cached; the list view and the pull frame getters
        // follow the same pattern.
        if (loadMoreContainer == null) {
            loadMoreContainer = (LoadMoreListViewContainer) findViewById(MainResources.id.layout_list_load_more);
        }
        return loadMoreContainer;
    }

    @Override
    public ListView getListView() {
        if (listView == null) {
            listView = (ListView) findViewById(MainResources.id.list_view);
        }
        return listView;
    }

    @Override
    public PtrFrameLayout getPtrFrameLayout() {
        if (ptrFrameLayout == null) {
            ptrFrameLayout = (PtrFrameLayout) findViewById(MainResources.id.layout_frame_ptr);
        }
        return ptrFrameLayout;
    }

    @Override
    public cn.brivovia.library.uilib.adapter.ngstateview.NGStateView getStateView() {
        if (mNGStateView == null) {
            // Besides caching the view, this also hands it to setStateView on the base fragment.
            mNGStateView = (cn.brivovia.library.uilib.adapter.ngstateview.NGStateView) findViewById(MainResources.id.special_container);
            setStateView(mNGStateView);
        }
        return mNGStateView;
    }


    private View addViewToContainer(int containerId, View view) {
        // A null view returns null and leaves any existing header in place.
        if (view == null) {
            return null;
        }

        ViewGroup container = (ViewGroup) findViewById(containerId);
        // Old children are removed first, so setHeaderView replaces the header instead of stacking
        // a new one.
        if (container.getChildCount() > 0)
            container.removeAllViews();

        // The view takes the full width and the height of its own content.
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return view;
    }

    public View setHeaderView(View view) {
        return addViewToContainer(MainResources.id.header, view);
    }
}
