/*
 * Base for tasks that send several sub-requests as one post to the "/combine" path. setupRequest
 * stores the CombineRequestInfo on the Request under SERVER_REQUEST_INFO. execute reads it back
 * from the Request rather than from mRequestInfo, and turns each CombineRequest into one element
 * of a JSON array. It then posts the array and hands the reply to handleResult. Subclasses must
 * supply parseResult to unpack the combined response.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合请求
 */
public abstract class BrivoViaCombineRequestTask extends BrivoViaRequestTask {

    /**
     * The combine info travels on the Request under this key; execute throws a DataException if
     * the key is absent.
     */
    public static final String SERVER_REQUEST_INFO = "server_request_info";
    /**
     * This is 1 unless a constructor taking requestType sets it.
     */
    protected int mRequestType = 1;
    protected CombineRequestInfo mRequestInfo;

    public BrivoViaCombineRequestTask(CombineRequestInfo requestInfo) {
        mRequestInfo = requestInfo;
    }

    public BrivoViaCombineRequestTask(CombineRequestInfo requestInfo, int requestType) {
        mRequestInfo = requestInfo;
        mRequestType = requestType;
    }

    protected void setupCombineRequest(CombineRequestInfo requestInfo) {

    };

    /**
     * This constructor starts from a new CombineRequestInfo, so its list must hold entries by the
     * time execute runs. execute throws a DataException when the list it reads back is null or
     * empty.
     */
    public BrivoViaCombineRequestTask(int requestType) {
        super();
        mRequestInfo = new CombineRequestInfo();
        mRequestType = requestType;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/combine");
        request.put(SERVER_REQUEST_INFO, mRequestInfo);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The gateway URL comes from buildUrl using the context, not from the server-number
        // variant that single requests use.
        String url = OperationHelper.buildUrl(context, request.getRequestPath()); //寻找网关的地址
        BrivoViaConnection brivoViaConnection = new BrivoViaConnection(context, url, request);
        Body itemPostBody = OperationHelper.buildPostData(context);

        JSONArray jsonArray = new JSONArray();

        // Checks run in order: first that the key is present, then that the info and its list are
        // non-null and non-empty. Both checks run before any JSON is built.
        if (!request.contains(SERVER_REQUEST_INFO)) {
            throw new DataException("request does not contains params " + SERVER_REQUEST_INFO + ".");
        }

        CombineRequestInfo requestInfo = (CombineRequestInfo) request.getParcelable(SERVER_REQUEST_INFO);
        if (requestInfo == null || requestInfo.combineRequestInfos == null || requestInfo.combineRequestInfos.size() == 0) {
            throw new DataException("param "+ SERVER_REQUEST_INFO +" is null or serverRequestInfos is null or serverRequestInfos's size is 0.");
        }


        try {
            for (CombineRequest info : requestInfo.combineRequestInfos) {
                // Empty requestParams or pageInfo become null rather than empty JSON objects. A
                // malformed string throws JSONException, which the catch below turns into a
                // DataException.
                JSONObject tmpJsonDataObject = TextUtils.isEmpty(info.requestParams) ? null : new JSONObject(info.requestParams);
                JSONObject tmpPageJsonObject = TextUtils.isEmpty(info.pageInfo) ? null : new JSONObject("" + info.pageInfo);
                // A non-empty allRequestParams takes precedence for that entry, and the
                // requestParams and pageInfo parsed above are then not used.
                if (!TextUtils.isEmpty(info.allRequestParams)) {
                    JSONObject allParamsObject = OperationHelper.buildDataJsonObject(info.requestAlias, info.requestURI, info.allRequestParams);
                    jsonArray.put(allParamsObject);
                } else {
                    JSONObject tmpJsonParams = OperationHelper.buildDataJsonObject(info.requestAlias, info.requestURI, tmpJsonDataObject, tmpPageJsonObject);
                    jsonArray.put(tmpJsonParams);
                }
            }
            itemPostBody.setData(jsonArray);
            // Only the mode "serial" adds an option object to the body; any other mode, including
            // null, sends none.
            if ("serial".equals(requestInfo.combineMode)) {
                itemPostBody.setOption(CombineRequestInfo.getCombineModeObject(requestInfo.combineMode));
            }
            brivoViaConnection.setPostText(itemPostBody.toString());

            NetworkConnection.ConnectionResult connectionResult = brivoViaConnection.execute();
            return handleResult(request, connectionResult.body);
        } catch (JSONException e) {
            NgLog.warn(e);
            throw new DataException("build combine request list error:" + e.getMessage());
        }
    }

    @Override
    protected abstract Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException;
}
