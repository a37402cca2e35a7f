/*
 * Updates the user's signature text through the updateSign endpoint. setupRequest sets the path,
 * turns off memory caching, sets a retry count of 3 and stores the sign on the Request itself.
 * execute reads the sign back from the Request rather than from the field, builds the post body
 * and sends it. On success parseResult returns "code", "msg" and the response data as "sign". On a
 * failed state it throws ConnectionException, the same type used for connection errors, rather
 * than CustomRequestException.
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

import org.json.JSONObject;

public class UserInfoUpdateSignRequestTask extends BrivoViaRequestTask {

    private String mUserInfoEditSign; // 用户编辑的签名

    public UserInfoUpdateSignRequestTask(String userInfoEditSign) {
        this.mUserInfoEditSign = userInfoEditSign;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/user.basic.updateSign");
        request.setMemoryCacheEnabled(false);
        request.setRetryTime(3);
        // execute reads the sign from the Request under this key, so it relies on setupRequest
        // having run first.
        request.put("sign", mUserInfoEditSign);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        String updateSign = request.getString("sign");

        Body body = OperationHelper.buildPostData(context);

        JSONObject param = new JSONObject();
        try {
            param.put("sign", updateSign);
            // If buildPostData returns null, no post text is set and the connection still executes
            // below.
            if (body != null) {
                body.setData(param);
                connection.setPostText(body.toString());
            }
        } catch (Exception e) {
            NgLog.error((Object) "UserInfoEditSignRequestTask#execute", e);
        }
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            Object resultData = result.getData();
            // "sign" is present only when the response carries data, and its value is that data's
            // string form.
            if (resultData != null) {
                bundle.putString("sign", resultData.toString());
            }
            return bundle;
        } else {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
    }

}
