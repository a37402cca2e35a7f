/*
 * Updates a user's gender, birthday and province and city IDs through the updateUserInfo endpoint.
 * execute builds the connection itself rather than using commonExecute. It resolves the URL from
 * the path that setupRequest set, gets the common post body from OperationHelper, attaches the
 * four fields as the body's data, posts it and passes the response body to handleResult.
 * parseResult does not throw on a failed state; it wraps whatever code and message came back in a
 * ResultState under "result_state_info", so callers judge success from that.
 */
package cn.brivovia.modules.person.edit.model.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserBasicInfoTask extends BrivoViaRequestTask {
    public static final String BUNDLE_CODE = "response_code";
    private int gender;
    private String birthday;
    private int provinceId;
    private int cityId;

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        ResultState resultState = new ResultState();
        resultState.code = result.getStateCode();
        resultState.msg = result.getStateMsg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result_state_info", resultState);
        return bundle;
    }

    public UpdateUserBasicInfoTask(int gender, String birthday, int provinceId, int cityId) {
        this.gender = gender;
        this.birthday = birthday;
        this.cityId = cityId;
        this.provinceId = provinceId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/user.basic.updateUserInfo");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        // Depends on the path stored by setupRequest, so setupRequest has to run on this Request
        // first.
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // Without the common post body there is nothing to attach the fields to, so the task stops
        // with DataException before any network call.
        if (body == null) {
            throw new DataException("build client params fail!");
        }
        try {
            JSONObject param = new JSONObject();
            param.put("gender", gender);
            param.put("birthday", birthday);
            param.put("provinceId", provinceId);
            param.put("cityId", cityId);
            // If a put throws, setData is skipped and the exception is only logged, so the body is
            // posted without these fields.
            body.setData(param);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        connection.setPostText(body.toString());
        return handleResult(request, connection.execute().body);
    }
}
