package cn.brivovia.library.uilib.adapter.template;

import android.os.Bundle;

import cn.brivovia.library.network.ListDataCallback;

import com.norrirel.adapter.model.AdapterList;

import java.util.List;

/**
 * 分页数据源
 */
public interface PagedDataSource<T> {
    /**
     * 刷新
     *
     * @param callback     刷新回调
     */
    void refresh(boolean needLoadMore, ListDataCallback callback);

    /**
     * 加载前一页面的数据
     */
    void prePage(ListDataCallback callback);

    /**
     * 加载下一页面的数据
     */
    void nextPage(ListDataCallback callback);

    /**
     * 是否还有下一页
     */
    boolean hasNext();

    /**
     * 获取数据源中数据
     */
    AdapterList<T> getData();

    /**
     * page receives the load kind passed by the presenter: 0 for refresh, 1 after a next-page
     * load, 2 after a previous-page load.
     */
    void onDataLoadSuccess(List<T> data, Bundle extra, int page);

    void onDataLoadFailed(String errorCode, String errorMessage);

    /**
     * These values match LOAD_REFRESH, LOAD_NEXT and LOAD_PREV in ListDataPresenter.
     */
    int TYPE_REFRESH = 0;
    int TYPE_NEXT = 1;
    int TYPE_PREV = 2;
}
