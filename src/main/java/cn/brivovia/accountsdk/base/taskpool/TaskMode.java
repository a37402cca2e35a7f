/*
 * Four task categories: UI, background, network and file work.
 */
package cn.brivovia.accountsdk.base.taskpool;

/**
 * Desc : 线程池任务类型，用于指定线程池类型。
 */

public enum TaskMode {
    UI, BACKGROUND, NETWORK, FILE;
}
