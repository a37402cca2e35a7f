/*
 * Callback with no arguments, invoked when an observed work completes.
 */
package cn.brivovia.accountsdk.base.work;

/**
 * @description 任务完成后的监听回调
 */
public abstract class WorkCallback<T> {

    public abstract void onDone();

}
