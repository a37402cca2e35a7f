/*
 * Declares what a list screen must give ListDataPresenter: the list view, load-more container,
 * pull frame and state view that it wires at binding. It also has hooks called after each loaded
 * or failed page, and methods to show the empty or error state.
 */
package cn.brivovia.sns.base.template.list;

import android.os.Bundle;
import android.widget.ListView;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.sns.base.template.base.PresenterHost;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;

import java.util.List;

public interface ListDataView<T> extends PresenterHost {

    void onDataLoaded(List<T> list, Bundle paging, boolean replace);

    void onDataFailed(String code, String msg);

    LoadMoreListViewContainer getLoadMoreContainer();

    ListView getListView();

    PtrFrameLayout getPtrFrameLayout();

    NGStateView getStateView();

    /**
     *  显示空的页面
     */
    void showEmptyState();

    /**
     *  子类需要根据自己的需要，显示错误的文案提示用户
     *
     * @param code  错误的code
     * @param msg   错误对应的描述
     */
    void showErrorState(String code, String msg);

}
