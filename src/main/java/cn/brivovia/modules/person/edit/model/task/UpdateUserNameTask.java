/*
 * Submits a new user name to the updateUserName endpoint and reports the outcome as a Bundle.
 * execute builds the connection the same way as UpdateUserBasicInfoTask, sending the name under
 * PARAM_NAME and a type under PARAM_TYPE in the data section of the common post body. parseResult
 * always stores the state code under BUNDLE_CODE and the message under "msg". Only when the Result
 * passes does it add a NickNameResult with the accepted name and its audit status under
 * RESULT_USER_NAME, so callers must check that entry exists. A failed state does not throw.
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
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.sns.user.info.model.pojo.NickNameResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserNameTask extends BrivoViaRequestTask {
    //请求key
    public static final String PARAM_NAME = "userName";
    public static final String PARAM_TYPE = "typeId";
    public static final String BUNDLE_CODE = "response_code";
    public static final String RESULT_USER_NAME = "user_name";

    //请求参数
    private String userName;
    private int typeId;

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_CODE, result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject data;
        // On a failed state the bundle carries only the code and the message.
        if (result.checkResult()) {
            try {
                // The data is parsed again from its string form. A payload that is not a JSON
                // object throws, the stack trace is printed, and the bundle is returned without
                // RESULT_USER_NAME.
                data = new JSONObject(result.getData().toString());
                NickNameResult nickNameInfo = new NickNameResult();
                // optString gives "" and optInt gives 0 when the server leaves these keys out.
                nickNameInfo.userName = data.optString("userName");
                nickNameInfo.auditStatus = data.optInt("auditStatus");
                bundle.putParcelable(RESULT_USER_NAME, nickNameInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return bundle;
    }

    public UpdateUserNameTask(String userName, int typeId) {
        this.userName = userName;
        this.typeId = typeId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/user.basic.updateUserName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // DataException here ends the task before any request is sent.
        if (body == null) {
            throw new DataException("build client params fail!");
        }
        try {
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME, userName);
            param.put(PARAM_TYPE, 0);
            body.setData(param);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        connection.setPostText(body.toString());
        return handleResult(request, connection.execute().body);
    }
}
