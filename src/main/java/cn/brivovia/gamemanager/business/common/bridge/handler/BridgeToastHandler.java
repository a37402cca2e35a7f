/*
 * Shows the msg param as a toast in the host's context for the showMessage bridge method.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 原生支持Toast
 *
 */
@BridgeHandler.BridgeMethods(names = "showMessage")
public class BridgeToastHandler extends BridgeHandlerBase {

    @Override
    public Object handle(BridgeHost host, String methodName, JSONObject extras) {
        if (extras == null) {
            return null;
        }
        String msg = extras.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        ToastUtil.showToast(host.getContext(), msg);
        // Missing params or an empty msg return null, which the async path reports as failure.
        return "true";
    }

}
