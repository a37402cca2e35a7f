/*
 * Fetches a user's display info by ucid. execute sends the ucid with fixed needAddress and typeId
 * values to the request path on server selector 1 and passes the reply to the inherited
 * handleResult. parseResult copies code and msg into the Bundle. When the data has a "basic"
 * object, it also builds a BaseUserInfo from that object's userName and customAvatar fields and
 * stores it under KEY_USER_INFO. No state check is made, so a failing reply comes back as a bundle
 * with its code and msg rather than as an exception.
 */
package cn.brivovia.modules.im.biz.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.ConnectionResult;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import org.json.JSONObject;

public class UserInfoOperation extends BrivoViaOperation {
    /**
     * KEY_UCID names the Request entry that execute reads, and KEY_UCID_ALIAS names the JSON field
     * that is sent. Both hold "ucid", but they serve different sides of the call.
     */
    public static final String KEY_UCID = "ucid";
    public static final String KEY_USER_INFO = "user_info";

    public static final String KEY_UCID_ALIAS = "ucid";
    public static final String KEY_NEED_ADDRESS = "needAddress";
    public static final String KEY_TYPE_ID = "typeId";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(1, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataObject = new JSONObject();
        // This is read outside the try, so it runs before any JSON work. The value is sent as a
        // decimal string: for example, 1024 becomes "1024", not a JSON number.
        long ucid = request.getLong(KEY_UCID);
        try {
            // needAddress is always false and typeId always 0; nothing in the Request changes
            // them.
            dataObject.put(KEY_NEED_ADDRESS, false);
            dataObject.put(KEY_TYPE_ID, 0);
            dataObject.put(KEY_UCID_ALIAS, String.valueOf(ucid));
            body.setData(dataObject);
        } catch (Exception e) {
            NgLog.error(e);
        }
        String postText = body.toString();
        connection.setPostText(postText);
        ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        Bundle bundle = new Bundle();

        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        // The cast assumes that the data, when present, is a JSONObject.
        JSONObject dataObj = (JSONObject) result.getData();

        if (dataObj != null) {
            BaseUserInfo baseUserInfo = new BaseUserInfo();

            JSONObject basicJsonObj = dataObj.optJSONObject("basic");
            // optString returns an empty string for a missing field, so a basic object without
            // userName or customAvatar still yields a BaseUserInfo with empty values. Without
            // basic, no user_info entry is added.
            if (basicJsonObj != null) {
                baseUserInfo.setName(basicJsonObj.optString("userName"));
                baseUserInfo.setLogoUrl(basicJsonObj.optString("customAvatar"));
                bundle.putParcelable(KEY_USER_INFO, baseUserInfo);
            }
        }

        return bundle;
    }
}
