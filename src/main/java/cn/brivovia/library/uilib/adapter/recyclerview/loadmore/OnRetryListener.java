/*
 * Called to load again after the load-more footer reached its error or pending state.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.loadmore;

/**
 * 加载View重试的监听接口
 */
public interface OnRetryListener {
    void onRetry();
}
