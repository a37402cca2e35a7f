/*
 * Shows a message to the user for results with state code 5000029 or 5000701, whether or not the
 * result reports success; only the main process displays anything.
 */
package cn.brivovia.library.network.net.task.result;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.activity.MessageDisplayManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONObject;

/**
 * 显示消息
 */
public final class ShowMessageHandler extends BaseResultHandler {

    @Override
    public final boolean matchesResult(Result result) {
        return (result.getStateCode() == 5000029) || (result.getStateCode() == 5000701);
    }

    @Override
    public final void handleResult(Result result, Request request) {
        ProcessInfo processInfo = ProcessInfo.getInstance();
        if (processInfo.isMainProcess()) {
            JSONObject obj = null;
            if (result != null) {
                // The data is cast to JSONObject, so here it must be one or null.
                obj = (JSONObject) result.getData();
            }
            String msg = null;
            if (obj != null && obj.has("message")) {
                msg = obj.optString("message");
            }
            // When the data or its "message" key is missing, showMessage is called with null.
            MessageDisplayManager.getInstance().showMessage(msg);
        }
    }
}
