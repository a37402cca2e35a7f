/*
 * Paging callback for cursor-based lists that also exposes its PageCursorPaging and a string key.
 */
package cn.brivovia.library.network.net.model.paging;

public interface ICursorPagingCallback<T, E> extends IPagingCallBack<T, E> {
    /**
     * 获取分页任务cursorPaging
     */
    PageCursorPaging getPageCursorPaging();

    /**
     * 获取key
     */
    String key();
}
