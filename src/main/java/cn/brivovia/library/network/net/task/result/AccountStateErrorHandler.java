/*
 * Reacts to failed results that carry one of three account-state codes. In the main process only,
 * it sends a framework message whose name is looked up from the code, with the request path and
 * the server message as arguments.
 */
package cn.brivovia.library.network.net.task.result;

import android.os.Bundle;
import android.util.SparseArray;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

public final class AccountStateErrorHandler extends BaseResultHandler {
    /**
     * Maps a state code to the message name sent for it; a code absent from this map is not
     * handled.
     */
    private SparseArray<String> messageByCode = new SparseArray<>();

    public AccountStateErrorHandler() {
        messageByCode.put(5000031, "msg_account_check_st_state_failed");
        messageByCode.put(5000032, "msg_account_st_state_expired");
        messageByCode.put(5000014, "msg_account_sid_state_expired");
    }

    @Override
    public final boolean matchesResult(Result result) {
        // Both tests are needed: for example, a failed result with code 5000032 matches, but the
        // same code on a successful result does not.
        return !result.checkResult() && messageByCode.indexOfKey(result.getStateCode()) >= 0;
    }

    @Override
    public final void handleResult(Result result, Request request) {
        ProcessInfo processInfo = ProcessInfo.getInstance();

        // Other processes ignore the result even though matchesResult accepted it.
        if (processInfo.isMainProcess()) {
            Bundle arg = new Bundle();
            arg.putString("url", request.getRequestPath());
            arg.putString("result_failed_error_msg", result.getStateMsg());
            GenericFramework.getInstance().getEnvironment().sendMessage(messageByCode.get(result.getStateCode()), arg);
        }
    }
}
