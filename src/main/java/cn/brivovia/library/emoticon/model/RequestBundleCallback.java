/*
 * Handles the server reply to an emoticon check, where the code array under "key_bundle_result"
 * decides the outcome. An empty array is answered false at once. A non-empty one goes to
 * CountExistTask, which deletes those codes locally and reports whether any were removed. A failed
 * request reaches the callback with code -1.
 */
package cn.brivovia.library.emoticon.model;

import android.os.Bundle;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.util.ResultCallback;

public final class RequestBundleCallback implements BaseNetRequest.BundleCallback {
    final EmoticonManager manager;
    final ResultCallback callback;

    public RequestBundleCallback(EmoticonManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        // When the bundle lacks this key, neither onSuccess nor onFailure is called.
        if (bundle.containsKey("key_bundle_result")) {
            String[] result = bundle.getStringArray("key_bundle_result");
            if (result.length == 0) {
                callback.onSuccess(false);
            } else {
                TaskExecutor.execute(new CountExistTask(this.manager, ThreadType.IO, TaskPriority.HIGHER, result, this.callback));
            }
        }
    }

    @Override
    public final void onFailure(Request request, long dataId, int errorCode, String message) {
        this.callback.onFailure(-1, message);
    }
}
