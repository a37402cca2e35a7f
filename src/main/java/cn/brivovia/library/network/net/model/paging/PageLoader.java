package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.util.ResultCallback;

/**
 * Loads one result and reports it through the callback.
 */
public interface PageLoader<T> {
    void load(ResultCallback<T> callback);
}
