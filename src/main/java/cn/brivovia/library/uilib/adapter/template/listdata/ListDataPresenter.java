/*
 * Abstract presenter that holds a view and a PagedDataSource model and declares the load
 * operations. The LOAD_ constants index load kinds and the STATE_ constants name requested modes.
 * Both sets use the values 0 to 2, as PagedDataSource's TYPE_ constants do.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.uilib.adapter.template.PagedDataSource;

public abstract class ListDataPresenter<AdapterView extends ListDataView, Model extends PagedDataSource> {

    /**
     * 刷新
     */
    public static final int LOAD_REFRESH = 0;
    /**
     * 载入数据
     */
    public static final int LOAD_NEXT = 1;
    /**
     * 在载入前面的数据
     */
    public static final int LOAD_PREV = 2;

    public static final int STATE_REFRESH = 0;
    public static final int STATE_NEXT = 1;
    public static final int STATE_PREV = 2;

    protected Model model;
    protected AdapterView view;

    public ListDataPresenter(AdapterView view) {
        this.view = view;
    }

    /**
     * 设置数据源
     */
    public void setModel(Model model) {
        // Replaces the model without starting a load or changing the view.
        this.model = model;
    }

    /**
     * 刷新数据
     */
    public abstract void refreshPage(boolean needLoadMore);

    /**
     * 加载前面一部分数据
     */
    public abstract void loadPrevPage();

    public abstract void loadPage(int state);

    /**
     * In DefaultListDataPresenter, pendingState picks the load to run and state picks the loading
     * UI to show.
     */
    public abstract void loadPageWithState(int pendingState, int state);

    /**
     * 加载下一页
     */
    public abstract void loadNextPage();
}
