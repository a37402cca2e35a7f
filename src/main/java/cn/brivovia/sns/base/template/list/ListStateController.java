/*
 * Drives the list's state view and pull-to-refresh header from the outcome of paging requests made
 * through a ListDataPresenter. loadData starts a request, and either a loading state or an
 * automatic pull refresh covers the wait. refreshList and refreshWith then handle success and
 * failure. They pick between the state view's empty or error screens, which are used only when the
 * adapter holds no rows, and the load-more footer, which is used when rows exist. The immediate
 * flag decides whether a result is shown at once or only after the pull-to-refresh animation has
 * finished. The view, adapter, paging callback and pull frame are all reached through the
 * presenter each time, so the presenter must already have its view bound.
 */
package cn.brivovia.sns.base.template.list;

import android.app.Application;

import cn.brivovia.gamemanager.business.common.ui.NGStateView.ContentState;
import cn.brivovia.library.network.net.model.paging.ICursorPagingCallback;
import cn.brivovia.library.network.net.model.paging.IPagingCallBack;
import cn.brivovia.library.network.net.model.paging.PageDataLoader;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrPositionIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * ListView在进行如下操作时需要显示不同状态：
 * loading 	    获取初始数据
 * empty 		获取初始数据完成，但列表为空
 * refresh	 	列表以刷新的方式（RefreshList）更新完成数据
 * load more	列表以加载更多的方式（loadMore）更新完成数据
 * 这个ListController负责控制list列表状态的显示
 */
public class ListStateController<T, E extends BaseListAdapter<T>> {

    private ListDataPresenter<T, E> presenter;

    private NGStateView stateView;

    private Application app;

    /**
     * 是否立刻刷新列表
     */
    private boolean immediate = true;

    public ListStateController(NGStateView stateView, ListDataPresenter presenter) {
        this.stateView = stateView;
        this.presenter = presenter;
        app =  GlobalContext.getInstance().getApplication();
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean isImmediate() {
        return this.immediate;
    }

    /**
     * 开始获取数据
     *
     * @param isMore 是否是翻页操作
     */
    public void loadData(boolean isMore) {
        // In immediate mode the loading screen covers the request. Otherwise the content stays
        // visible and the pull frame's auto refresh starts the load, so the frame must not be
        // null.
        if (immediate) {
            setContentState(ContentState.LOADING);
            presenter.refreshPaging(isMore);
        } else {
            setContentState(ContentState.CONTENT);
            NgLog.debug("conio auto refresh");
            PtrFrameLayout ptrFrameLayout = presenter.getView().getPtrFrameLayout();
            ptrFrameLayout.autoRefresh(true);
        }
    }

    /**
     * 请求列表加载更多
     */
    public void loadMore() {
        applyPaging(false, true);
    }

    /**
     * 列表刷新到来（下拉），或者列表初始化到来（上拉）
     *
     * @param isAuto  是否是自动刷新
     * @param hasNext 是否有更多
     */
    public void refreshList(boolean isAuto, boolean hasNext) {
        // Emptiness is read from the adapter's row count at the moment the result arrives, so the
        // adapter must already hold the new data.
        if (isEmpty()) {
            //列表当前为空，执行immediate策略
            if (immediate) {
                presenter.getView().showEmptyState();
            } else {
                // In deferred mode the empty screen waits until the pull header has finished
                // closing, so the two animations do not overlap.
                finishRefresh(new RefreshAction() {
                    @Override
                    public void perform() {
                        presenter.getView().showEmptyState();
                    }
                });
            }
        } else {
            //列表当前有数据，刷新过程交给pulltorefresh去做
            if (isAuto) {
                // Only an auto refresh opened the pull header from code, so only then does it need
                // closing here.
                finishRefresh(null);
            }
            setContentState(ContentState.CONTENT);
            final IPagingCallBack pagingCallBack = presenter.getPagingCallBack();
            // For index paging the second flag comes from the loader's own page-index state and
            // not from the hasNext argument. With hasNext false and the loader still reporting a
            // next page, the call is applyPaging(true, true). For cursor paging the same input
            // gives applyPaging(true, false). Any other callback type leaves the footer untouched.
            if (pagingCallBack instanceof PageDataLoader) {
                PageDataLoader pageDataLoader = (PageDataLoader) pagingCallBack;
                applyPaging(!hasNext, pageDataLoader.getPageIndexPaging().hasNext());
            } else if (pagingCallBack instanceof ICursorPagingCallback) {
                applyPaging(!hasNext, hasNext);
            }
        }
    }

    /**
     * 请求失败时调
     *
     * @param isAuto
     * @param nameCode
     * @param errorMsg
     */
    public void refreshWith(boolean isAuto, final String nameCode, final String errorMsg) {
        // Mirrors refreshList for failures: an empty list shows the error screen, now or after the
        // header closes, and a list with rows keeps its content.
        if (isEmpty()) {
            //列表当前为空，执行immediate策略
            if (immediate) {
                presenter.getView().showErrorState(nameCode, errorMsg);
            } else {
                finishRefresh(new RefreshAction() {
                    @Override
                    public void perform() {
                        presenter.getView().showErrorState(nameCode, errorMsg);
                    }
                });
            }
        } else {
            setContentState(ContentState.CONTENT);
            //列表当前有数据，
            if (!isAuto) {
                applyQuery(nameCode, errorMsg);
            } else {
                finishRefresh(null);
            }
        }
    }


    /**
     * 内控以后，所有的状态数接口都应走这里
     *
     * @param state
     */
    public void setContentState(ContentState state) {
        if (stateView != null) {
            // The two enums are matched by constant name. A ContentState without a same-named
            // ViewState makes valueOf throw IllegalArgumentException. A null state view makes the
            // call do nothing.
            stateView.setState(NGStateView.ViewState.valueOf(state.name()));
        }
    }

    private boolean isEmpty() {
        return presenter.getAdapter().getCount() == 0;
    }

    /**
     * 结束刷新
     *
     * @param action 具体刷新动作
     */
    private void finishRefresh(final RefreshAction action) {
        final PtrFrameLayout ptrFrame = presenter.getView().getPtrFrameLayout();
        // The animated close is used only when a frame exists and its status is neither 5 nor 1.
        // In every other case the action runs right away.
        if (ptrFrame != null && ptrFrame.getStatus() != 5 && ptrFrame.getStatus() != 1) {
            NgLog.debug("conio refreshComplete");
            // A one-shot handler: a refresh that begins while it is attached is completed at once,
            // and when the refresh finishes it runs the action and then removes itself from the
            // frame.
            ptrFrame.addPtrUIHandler(new PtrUIHandler() {
                @Override
                public void onUIRefreshBegin(PtrFrameLayout frame, PtrPositionIndicator ptrIndicator) {
                    frame.refreshComplete(false, false);
                }
                @Override
                public void onUIRefreshFinished(PtrFrameLayout frame) {
                    if (action != null) {
                        action.perform();
                    }
                    ptrFrame.removePtrUIHandler(this);
                }

                @Override
                public void onUIReset(PtrFrameLayout frame) {

                }

                @Override
                public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {

                }

                @Override
                public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator ptrIndicator) {

                }

                @Override
                public void onUIRefreshPrepare(PtrFrameLayout frame) {

                }
            });
            // Called only after the handler is registered, so a finish notification caused by this
            // call still reaches the handler.
            ptrFrame.refreshComplete(false, true);
        } else {
            if (action != null) {
                action.perform();
            }
        }
    }

    /**
     * Forwards to the load-more container only when the view has one. Lists without a footer
     * silently skip paging updates.
     */
    private void applyPaging(boolean hasError, boolean hasNext) {
        if (presenter.getView().getLoadMoreContainer() != null) {
            presenter.getView().getLoadMoreContainer().a(hasError, hasNext);
        }
    }

    /**
     * Same guard as applyPaging, forwarding the error code and message instead of the two flags.
     */
    private void applyQuery(String nameCode, String errorMsg) {
        if (presenter.getView().getLoadMoreContainer() != null) {
            presenter.getView().getLoadMoreContainer().a(nameCode, errorMsg);
        }
    }

    /**
     * A UI step that finishRefresh runs either after the pull header finishes or at once when no
     * animated close applies.
     */
    private interface RefreshAction {
        void perform();
    }
}
