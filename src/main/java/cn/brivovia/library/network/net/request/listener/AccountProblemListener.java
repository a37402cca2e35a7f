/*
 * Listener that matches two specific server state codes and, in the main process only, reads the
 * message field from the result's JSON data.
 */
package cn.brivovia.library.network.net.request.listener;

import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONObject;

public class AccountProblemListener extends AbsRequestListener {
    public static final String RESPONSE_MESSAGE = "message";

    @Override
    public boolean checkListener(Result result, Request request) {
        // Dereferences result without a null check, so callers must pass a non-null Result; the
        // two codes are literal values compared exactly.
        return result.getStateCode() == 5000029 || result.getStateCode() == 5000701;
    }

    @Override
    public void handleListener(Result result, Request request) {
        if (IPCProcessState.getInstance().isMainProcess()) {
            JSONObject data = null;
            String message = "";
            if (result != null) {
                // The cast assumes getData holds a JSONObject; any other type would throw
                // ClassCastException.
                data = (JSONObject) result.getData();
            }
            if (data != null && data.has(RESPONSE_MESSAGE)) {
                message = data.optString(RESPONSE_MESSAGE);
            }
        }
    }
}
