/*
 * Sends several server requests in one POST and leaves parsing of the combined reply to
 * subclasses. execute reads the CombineRequestInfo stored under "server_request_info". It turns
 * each entry into one element of a JSON array, in list order, and adds a mode option only for
 * serial mode. The reply goes through handleResult to parseResult, which delegates straight to
 * parseRequestResult.
 */
package cn.brivovia.library.network.net.operation;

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
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*******************************************************************************
 * 多个请求的组合基本操作类<br>
 * 如果不需要对组合的多个请求操作只是简单的获取返回的数据并且先后顺序一致那么使用这个基本的操作类就能简单的实现<br>
 * 而不需要像CombineRequestOperation的操作方式那样去解析每个操作的返回参数
 *******************************************************************************/
public abstract class CombineBasicRequestOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context gContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        // This overload of buildUrl also takes the context.
        String strUrl = OperationHelper.buildUrl(gContext, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(gContext, strUrl, request);
        Body postBody = OperationHelper.buildPostData(gContext);
        JSONArray mParam = new JSONArray();
        // Checked before the cast so that an absent key gives a clear DataException.
        if (!request.contains("server_request_info")) {
            throw new DataException("request does not contains params server_request_info.");
        }
        CombineRequestInfo combineRequestInfo = (CombineRequestInfo) request.getParcelable("server_request_info");
        // A null holder, a null list or an empty list all stop the call before any network
        // traffic.
        if (combineRequestInfo == null || combineRequestInfo.combineRequestInfos == null || combineRequestInfo.combineRequestInfos.size() == 0) {
            throw new DataException("param server_request_info is null or serverRequestInfos is null or serverRequestInfos's size is 0.");
        }
        try {
            // 组合请求
            for (CombineRequest serverRequestInfo : combineRequestInfo.combineRequestInfos) {
                // nextValue accepts any JSON value, so params may be an object, array, string or
                // number. Empty text sends null.
                Object params = TextUtils.isEmpty(serverRequestInfo.requestParams) ? null : new JSONTokener(serverRequestInfo.requestParams).nextValue();
                // pageInfo, unlike params, must parse as a JSON object, or a JSONException is
                // thrown.
                JSONObject pageInfo = TextUtils.isEmpty(serverRequestInfo.pageInfo) ? null : new JSONObject(String.valueOf(serverRequestInfo.pageInfo));
                // Array order follows the list order, which the reply's per-request results are
                // expected to match.
                mParam.put(OperationHelper.buildDataJsonObject(serverRequestInfo.requestAlias, serverRequestInfo.requestURI, params, pageInfo));
            }
            postBody.setData(mParam);
            // 如果批量请求的模式为串行那么拼上相应的字段
            if ("serial".equals(combineRequestInfo.combineMode)) {
                postBody.setOption(CombineRequestInfo.getCombineModeObject(combineRequestInfo.combineMode));
            }
            connection.setPostText(postBody.toString());
            NetworkConnection.ConnectionResult connectionResult = connection.execute();
            return handleResult(request, connectionResult.body);
        } catch (JSONException e) {
            NgLog.warn(e);
            throw new DataException("build combine request list error:" + e.getMessage());
        }

    }

    /**
     * Subclasses only implement parseRequestResult.
     */
    @Override
    protected Bundle parseResult(Result gResult) throws DataException, ConnectionException, CustomRequestException {
        return parseRequestResult(gResult);
    }

    // 解析返回的结果
    protected abstract Bundle parseRequestResult(Result result) throws DataException;

}
