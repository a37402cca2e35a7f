/*
 * Yields the input that a Work passes to process when it runs.
 */
package cn.brivovia.accountsdk.base.work;

/**
 * 将前一个任务的处理结果传递给下一个任务
 */
public interface Supplier<Output> {
    Output get();
}
