/*
 * Loads the list of public accounts and can be told to bypass cached data. No request field is
 * added, so the POST body is just the common post data. The response data is read as an object
 * whose values are arrays of entries. PublicAccountListInfo.parseArray flattens all of them into
 * one list stored under "key_bundle_result".
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 公众号列表请求
 */
public class LoadPublicAccountListRequestTask extends BrivoViaRequestTask {

    public static String PARAM_IS_NEED_FORCE_REQUEST = "param_is_need_force_request";

    /**
     * Stays false unless the constructor gets true. setupRequest copies it into the Request, so it
     * must be set before the task is set up.
     */
    boolean mNeedForceRequest = false;

    public LoadPublicAccountListRequestTask(boolean needForceRequest) {
        mNeedForceRequest = needForceRequest;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/paccount.basic.list");
        //默认使用缓存数据。
        request.setForceRequestEnabled(mNeedForceRequest);

    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);
        // No data part is added here, unlike the other tasks, so only the common fields are
        // posted.
        connection.setPostText(data.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        JSONObject jsonObject = (JSONObject) result.getData();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        if (jsonObject != null) {
            // An object whose values are not arrays yields an empty list. A missing data object
            // leaves the key out of the Bundle.
            ArrayList<PublicAccountListInfo> list = PublicAccountListInfo.parseArray(jsonObject);
            resultBundle.putParcelableArrayList("key_bundle_result", list);
        }
        return resultBundle;
    }
}
