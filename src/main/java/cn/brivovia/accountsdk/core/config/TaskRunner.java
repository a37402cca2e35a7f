/*
 * Task execution contract that the host supplies through AccountConfig.Builder.setTaskRunner, with
 * plain, callback-chained and main-thread entry points.
 */
package cn.brivovia.accountsdk.core.config;

import android.support.annotation.NonNull;

/**
 * 任务执行者
 */
public interface TaskRunner {

    void execute(@NonNull Runnable runnable);

    void executeWithCallback(@NonNull Runnable runnable, @NonNull Runnable callbackRunnable);

    void executeOnMainThread(@NonNull Runnable runnable);
}
