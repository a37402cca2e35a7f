package cn.brivovia.library.util;

/**
 * 回调接口。
 */
public interface ResultCallback2<T> {
    /**
     * 回调。
     */
    void onResult(T data);
}
