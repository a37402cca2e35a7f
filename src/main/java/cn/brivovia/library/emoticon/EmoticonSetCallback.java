/*
 * Handles the result of loading an emoticon set. A non-null list starts an EmoticonSetLoadTask on
 * a higher-priority IO thread, and the task gets this callback so it can reach the shared
 * EmoticonManager. A failure is only logged.
 */
package cn.brivovia.library.emoticon;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ResultCallback;

import java.util.List;

/**
 * 加载表情包集合回调事件
 */
final class EmoticonSetCallback implements ResultCallback {
    final EmoticonManager manager;
    
    EmoticonSetCallback(EmoticonManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onSuccess(Object object) {
        List list = (List) object;
        // Only whether the list is null matters here; its elements are not passed on.
        if (list != null) {
            TaskExecutor.execute(new EmoticonSetLoadTask(this, ThreadType.IO,
                    ThreadPriority.HIGHER));
        }
    }
    
    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        StatLogger.warn(errorMessage);
    }
}
