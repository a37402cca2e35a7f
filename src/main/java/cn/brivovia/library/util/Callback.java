/*
 * Generic single-method callback that receives one result value of type T.
 */
package cn.brivovia.library.util;

/**
 * 定义获取数据的回调
 *
 */
public interface Callback<T> {

    void onResult(T t);
}
