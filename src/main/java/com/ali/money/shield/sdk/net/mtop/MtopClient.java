/*
 * Sends a blocking POST mtop call for one API name with no extra params, tagged with the data
 * provider's TTID, and returns the MtopResponse unchanged to the caller.
 */
package com.ali.money.shield.sdk.net.mtop;

import android.content.Context;

import com.ali.money.shield.sdk.config.Config;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopClient {

    public static MtopResponse send(Context context, String path) {

        // path is used as the API name; null params leave only the context in the request data.
        MtopRequest request = new CleanerMtopRequest(path, null);
        MtopBuilder builder = Mtop.instance(context).build(request,
                Config.getDataProvider().getTTID());

        // 发送请求,进行同步调用
        builder.reqMethod(MethodEnum.POST);
        MtopResponse response = builder.syncRequest();
        return response;
    }

}
