/*
 * Paging-footer states a list screen can switch between. The default methods are aliases that map
 * onto the five core states, so implementers write only those five.
 */
package cn.brivovia.gamemanager.business.common.ui.list.loadmore;

/**
 * 点击加载更多时的几种状态
 */
public interface LoadMoreStatus {

    /**
     * 重置
     */
    void reset();

    /**
     * Item处于可滚动准备状态
     */
    void showReady();

    /**
     * 显示提示无更多
     */
    void showNoMore();

    /**
     * 显示加载更多失败信息
     */
    void showFailed();

    /**
     * 显示加载更多Loading信息
     */
    void showLoading();

    // Other names callers use for the states above.

    default void showHasMore() {
        showReady();
    }

    default void loadComplete() {
        // Finishing a page puts the footer back into READY instead of hiding it.
        showReady();
    }

    default void showNoMoreData() {
        showNoMore();
    }

    default void showLoadMoreError() {
        showFailed();
    }

    default void showLoadError() {
        showFailed();
    }

    default void resetLoadMore() {
        reset();
    }
}
