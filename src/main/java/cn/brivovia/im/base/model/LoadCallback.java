package cn.brivovia.im.base.model;

import android.support.annotation.Nullable;

/**
 * 本地数据与远程更新数据的回调
 *
 */
public interface LoadCallback<T> {

    /**
     * 通知回调，本地数据已加载完毕
     *
     * @param result
     */
    void onLoaded(@Nullable T result);

    /**
     * 通知回调，编辑网络获取更新操作已完成
     *
     * @param result
     */
    void onUpdated(@Nullable T result);
}
