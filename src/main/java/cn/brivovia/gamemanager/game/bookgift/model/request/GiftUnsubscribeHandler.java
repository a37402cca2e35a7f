/*
 * Cancels a gift booking for a web page. unsubscribe reads the callback id and the scene id from
 * the page's parameters, then starts an unsubscribe request for that scene and the current user
 * id, with this object as listener. Both request callbacks end in sendCallback, which passes the
 * server data to the bridge helper, notifies about the gift change and answers the page. The
 * callbackId, params, resultJson, success and message fields carry state from unsubscribe to
 * sendCallback, so a later call replaces them.
 */
package cn.brivovia.gamemanager.game.bookgift.model.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.LogMethodUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web取消预约
 */
public class GiftUnsubscribeHandler implements RequestManager.RequestListener {
    public static final String sceneIdKey = "sceneId";

    public static final String callbackIdKey = "callbackId";
    public static final String giftInfoKey = "giftInfo";
    private BridgeHost bridge;
    private JSONObject params;
    /**
     * Each call starts it as an object holding only the scene id; it is sent back to the page when
     * no payload is produced.
     */
    private JSONObject resultJson;

    private String callbackId;
    private boolean success;
    private String message;

    /**
     * @param view jsbridge的宿主容器，会回调sendcallback方法
     */
    public GiftUnsubscribeHandler(BridgeHost view) {
        bridge = view;
    }

    public void unsubscribe(JSONObject params) {
        try {
            resultJson = new JSONObject();
            this.params = params;
            // callbackId is overwritten only when present, so without it the value from an earlier
            // call, or null, is used.
            if (params.has(callbackIdKey)) {
                callbackId = params.getString(callbackIdKey);
            }
            JSONObject giftInfo = params.getJSONObject(giftInfoKey);
            resultJson.put(sceneIdKey, giftInfo.getString(sceneIdKey));
            String sceneId = giftInfo.getString(sceneIdKey);
            String ucId = LogMethodUtil.getUcId(GlobalContext.getInstance().getApplication());
            // An absent user id is sent as an empty string.
            if (ucId == null) {
                ucId = "";
            }
            final Request request = BrivoViaRequestFactory
                    .getUnsubscribeWebGiftRequest(sceneId, ucId);
            BrivoViaRequestManager.getInstance().execute(request, this);
        } catch (JSONException e) {
            success = false;
            message = e.getMessage();
            NgLog.w(e);
            // Parameter errors answer the page at once; with no bundle, sendCallback takes its
            // failure branch.
            sendCallback(null, successCode);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (request.getRequestType() == 4201) {
            this.sendCallback(resultData, successCode);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData,
                               int errorCode, int msgCode, String msg) {
        if (request.getRequestType() == 4201) {
            this.sendCallback(resultData, errorCode);
        }
    }

    /**
     * 调用BridgeHost对象的发callback接口
     *
     * @param resultData 网络返回的数据
     */
    private void sendCallback(Bundle resultData, int resultCode) {
        JSONObject payload = null;
        try {
            if (resultData != null
                    && !TextUtils.isEmpty(resultData.getString("data"))) {
                String data = resultData.getString("data");

                JSONObject jsonData = new JSONObject(data);
                payload = BrivoViaClientJSBridge.handleUnsubscriResult(
                        resultJson, params, jsonData);
            } else {
                success = false;
                message = "网络连接失败,请确认后重试";
            }
            // Called on both branches, so it also runs with a null payload when no data came back.
            BrivoViaClientJSBridge.notifyGiftChange(payload);
        } catch (Exception e) {
            success = false;
            message = e.getMessage();
            NgLog.w(e);
        }
        // A payload goes straight to the bridge; otherwise callbackJS reports the success flag,
        // the message and resultJson.
        if (payload != null) {
            bridge.sendCallback(callbackId, payload);
        } else {
            BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success,
                    message, resultJson);
        }
    }

    public static final int successCode = 200;
}
