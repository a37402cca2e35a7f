/*
 * Supplies default bridge behaviour: handle returns null, and handleAsync runs handle on the
 * calling thread, then posts its result to the UI thread as the callback payload.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSONObject;

public abstract class BridgeHandlerBase implements BridgeHandler {

    @Override
    public void handleAsync(@NonNull BridgeHost host, String methodName, JSONObject extras, final ResultCallback2 callback) {
        final Object result = handle(host, methodName, extras);
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-null result means success, so a subclass that keeps the default handle
                // always reports failure.
                callback.onResult(result != null, "", result);
            }
        });
    }

    @Override
    public Object handle(@NonNull BridgeHost host, String methodName, JSONObject extras) {
        return null;
    }
}
