/*
 * Posts a JSON array taken from the Request. execute parses the array text into the shared post
 * Body's data, posts it, logs the reply and hands it to the inherited handleResult. parseResult
 * only validates the reply.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;

/**
 * 上报本机安装的列表数据给服务器
 * 
 */
public class UploadAppListOperation extends BrivoViaOperation {

    public static final String BUNDLE_UPLOAD_STATE = "state";
    public static final String PARAM_APPLIST_DATA = "data";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException,
            DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            // The data parameter must already be JSON array text. If it cannot be parsed, the
            // exception is logged and the body is posted without data.
            JSONArray jsonArray = new JSONArray(request.getString(PARAM_APPLIST_DATA));
            body.setData(jsonArray);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        conn.setPostText(body.toString());
        NetworkConnection.ConnectionResult result = conn.execute();
        NgLog.debug(result.body);
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result operationResult) throws DataException {
        // A reply that fails the check becomes a DataException. A passing one yields a null
        // Bundle, so no payload is returned.
        if (!operationResult.checkResultWithoutData()) {
            throw new DataException();
        }
        return null;
    }

}
