/*
 * Maps three account-related failure state codes to dispatcher message names. When a failed result
 * carries one of them, it sends that message with the request path and server error text, from the
 * main process only.
 */
package cn.brivovia.library.network.net.request.listener;

import android.os.Bundle;
import android.util.SparseArray;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

/**
 * 帐号状态变化的监听，如ST校验失败、ST过期、SID过期引起的帐号状态变化
 */
public class AccountStateChangedListener extends AbsRequestListener {

    /**
     * Keyed by state code; the values are message names passed to the framework dispatcher.
     */
    private SparseArray<String> mAccountStateChangedMsgMap;

    public AccountStateChangedListener() {
        mAccountStateChangedMsgMap = new SparseArray<String>();
        mAccountStateChangedMsgMap.put(5000031,
                "msg_account_check_st_state_failed");
        mAccountStateChangedMsgMap.put(5000032,
                "msg_account_st_state_expired");
        mAccountStateChangedMsgMap.put(5000014,
                "msg_account_sid_state_expired");
    }

    @Override
    public boolean checkListener(Result result, Request request) {
        // Both conditions must hold: a failed result with code 5000032 matches and later
        // dispatches msg_account_st_state_expired, while a successful result with the same code
        // does not.
        return !result.checkResult()
                && mAccountStateChangedMsgMap.indexOfKey(result.getStateCode()) >= 0;
    }

    @Override
    public void handleListener(Result result, Request request) {
        if (IPCProcessState.getInstance().isMainProcess()) {
            Bundle param = new Bundle();
            param.putString("url", request.getRequestPath());
            param.putString("result_failed_error_msg", result.getStateMsg());
            Framework.getInstance().getDispatcher().sendMessage(mAccountStateChangedMsgMap.get(result.getStateCode()), param);
        }
    }
}
