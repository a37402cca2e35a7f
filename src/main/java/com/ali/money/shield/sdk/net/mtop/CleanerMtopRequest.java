/*
 * Builds an mtop request whose data has one entry, request, holding a JSON string of a client
 * context merged with the caller's params. The API version is fixed at 1.0 and needEcode is turned
 * off.
 */
package com.ali.money.shield.sdk.net.mtop;

import android.os.Build;

import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class CleanerMtopRequest extends MtopRequest {

    private static final String logTag = LogHelper
            .makeLogTag(CleanerMtopRequest.class);

    public CleanerMtopRequest(String apiName, JSONObject params) {
        super();
        super.setApiName(apiName);
        super.setVersion("1.0");
        super.setNeedEcode(false);

        Map<String, String> dataMap = new HashMap<String, String>();
        JSONObject request = new JSONObject();
        JSONObject context = buildContext();
        request.put("context", context);
        if (params != null) {
            // putAll runs after context is set, so a params key named context replaces the built
            // one.
            request.putAll(params);
        }
        dataMap.put("request", request.toString());

        String data = ReflectUtil.converMapToDataStr(dataMap);
        super.setData(data);
        QdLog.d(logTag, this.toString());
    }

    /**
     * Same fields as the HTTP body context, plus sdkVer fixed at 2.0.
     */
    private static JSONObject buildContext() {
        JSONObject context = new JSONObject();
        context.put("timestamp", System.currentTimeMillis());
        context.put("os", 0);
        context.put("osVer", Build.VERSION.RELEASE);
        context.put("clientVer", Config.getDataProvider().getProductVersion());
        context.put("sdkVer", "2.0");
        return context;
    }
}
