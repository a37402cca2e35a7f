/*
 * Asks the server whether the current user may create a normal group. The request has no
 * parameters of its own: the body is the common post data from buildPostData with an empty JSON
 * object as its data. The answer lies in the status alone. parseResult returns only code and msg
 * when checkResultWithoutData accepts the result, and throws a ConnectionException otherwise.
 */
package cn.brivovia.im.base.group.model.join;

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

import org.json.JSONObject;

/**
 * 检查用户是否有创建群资格
 */
public class CheckCreateGroupQualificationTask extends BrivoViaRequestTask {
    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.basic.checkCanCreateNormal");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection networkRequest = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        try {
            // An empty object is still set as the data, so the body has the same shape as the
            // other tasks'.
            JSONObject data = new JSONObject();
            postBody.setData(data);
        } catch (Exception e) {
            NgLog.d(e);
        }
        networkRequest.setPostText(postBody.toString());

        String result = networkRequest.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // checkResultWithoutData is used because no payload is read. A refusal reaches the caller
        // as an exception carrying the server's message and code, never as a Bundle field.
        if (result.checkResultWithoutData()) {
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            return bundle;
        }
        throw new ConnectionException(result.getStateMsg(), result.getStateCode());
    }
}
