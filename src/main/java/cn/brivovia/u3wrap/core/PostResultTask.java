/*
 * Delivers an Apollo load result to every listener in the manager's pendingCallbacks: onCreate for
 * success, onDestroy for failure. It acts only while the manager is not yet initialized, sets the
 * flag first, then calls the listeners and empties the list so each is told once.
 */
package cn.brivovia.u3wrap.core;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.u3wrap.api.LifecycleListener;

/**
 * UCApollo核心初始化结果回调处理任务，通知所有生命周期监听器
 */
final class PostResultTask extends BaseTask {

    final ApolloManager owner;
    final boolean isSuccess;

    PostResultTask(ApolloManager owner, String from, ThreadType type, boolean isSuccess) {
        super(from, type);
        this.owner = owner;
        this.isSuccess = isSuccess;
    }

    @Override
    public final void run() {
        if (!owner.initialized) {
            owner.initialized = true;
            if (owner.pendingCallbacks.size() > 0) {
                for (LifecycleListener listener : owner.pendingCallbacks) {
                    // Null entries, which addListener accepts, are skipped.
                    if (listener != null) {
                        if (isSuccess) {
                            listener.onCreate();
                        } else {
                            listener.onDestroy();
                        }
                    }
                }
                // Cleared after the loop ends, so the list is not modified while it is being
                // iterated.
                owner.pendingCallbacks.clear();
            }
        }
    }
}
