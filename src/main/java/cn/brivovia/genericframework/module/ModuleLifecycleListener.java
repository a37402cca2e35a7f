/*
 * Receives state changes of a module, together with the first request queued on it, or null if the
 * queue is empty.
 */
package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.module.request.Request;

public interface ModuleLifecycleListener {

    void onLoading(ModuleInfo module, Request request);

    void onLoaded(ModuleInfo module, Request request);

    void onUnloaded(ModuleInfo module, Request request);
}
