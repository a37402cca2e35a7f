/*
 * Signals success or failure of a load with no result value.
 */
package cn.brivovia.im.core.callback;

/**
 * desc: 数据加载回调接口
 */
public interface LoadCallback {
    void onSuccess();

    void onFailure();
}
