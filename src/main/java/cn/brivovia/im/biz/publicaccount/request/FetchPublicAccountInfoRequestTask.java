/*
 * Loads the basic profile of one public account. setupRequest puts the id given to the constructor
 * into the Request. execute reads the id back from the Request and sends it as the only field of
 * the POST data. The response's data object goes through PublicAccountInfo.parseJson and is stored
 * as a Parcelable under "key_bundle_result", next to the server's "code" and "msg".
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

import org.json.JSONObject;

/**
 * 公众号基础信息请求
 */
public class FetchPublicAccountInfoRequestTask extends BrivoViaRequestTask {

    public static final String PARAM_PUBLIC_ACCOUNT_ID = "paId";

    long mPublicAccountId;

    public FetchPublicAccountInfoRequestTask(long publicAccountId) {
        this.mPublicAccountId = publicAccountId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/paccount.basic.get");
        request.put(PARAM_PUBLIC_ACCOUNT_ID, mPublicAccountId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            // request.getLong reads the value that setupRequest stored, not the field, so the id
            // sent is whatever the Request holds.
            jsonObject.put(PARAM_PUBLIC_ACCOUNT_ID, request.getLong(PARAM_PUBLIC_ACCOUNT_ID));
            data.setData(jsonObject);
        } catch (Exception e) {
            // The error is only logged, and the request still goes out without its data part.
            NgLog.error(e);
        }
        connection.setPostText(data.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        // With no data object, the Bundle holds only code and msg, and key_bundle_result reads
        // back as null.
        JSONObject jsonObject = (JSONObject) result.getData();
        if (jsonObject != null) {
            PublicAccountInfo info = PublicAccountInfo.parseJson(jsonObject);
            resultBundle.putParcelable("key_bundle_result", info);
        }
        return resultBundle;
    }
}
