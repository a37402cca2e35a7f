/*
 * Handles the Apollo "exception" event by sending state code "1" and posting a failed
 * PostResultTask for the UI thread, so waiting LifecycleListener objects get onDestroy.
 */
package cn.brivovia.u3wrap.core;

import android.webkit.ValueCallback;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.u3wrap.stat.U3Stat;

/**
 * 核心加载遇到异常时的回调
 *
 * @see CallbackMap
 */
final class ExceptionCallback implements ValueCallback {

    final CallbackMap CallbackMap;

    ExceptionCallback(CallbackMap CallbackMap) {
        this.CallbackMap = CallbackMap;
    }

    @Override
    public final void onReceiveValue(Object value) {
        U3Stat.sendApolloState("1");
        // A 0 ms delay still hands the notification to the task executor instead of running it
        // inline on the calling thread.
        TaskExecutor.postDelayed(0L,
                new PostResultTask(CallbackMap.manager, "ApolloManager[postResultForApollo]", ThreadType.UI, false));
    }
}
