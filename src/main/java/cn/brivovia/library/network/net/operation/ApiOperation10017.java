/*
 * Asks the server for the privileges of one user level: execute posts the level in a user-center
 * body to the request's path, and parseResult turns a successful answer's data object into a
 * UserLevelPrivilegeInfo, the level echoed back plus its privileges.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserLevelPrivilegeInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserPrivilegeInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * 等级特权 (request type 10017): posts the new level; the privileges of that level come back as a
 * {@link UserLevelPrivilegeInfo} under {@link #BUNDLE_PRIVILEGE_INFO}.
 */
public class ApiOperation10017 extends BrivoViaOperation {

    public static final String PARAM_LEVEL = "level";
    public static final String BUNDLE_PRIVILEGE_INFO = "privilegeInfo";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        // The body comes from buildUserCenterPostData, not buildPostData as in the other
        // operations here.
        Body postBody = OperationHelper.buildUserCenterPostData(context);
        JSONObject data = new JSONObject();
        // If reading the level or building the data throws, the warning is logged and the body is
        // posted without data, since setData is only reached when the put succeeds.
        try {
            data.put(PARAM_LEVEL, request.getInt(PARAM_LEVEL));
            postBody.setData(data);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // A failed state, or data that is not a JSON object (an array, or none), ends in a
        // DataException carrying the server's message.
        if (!result.checkResult() || !(result.getData() instanceof JSONObject)) {
            throw new DataException(result.getStateMsg());
        }
        JSONObject data = (JSONObject) result.getData();
        UserLevelPrivilegeInfo info = new UserLevelPrivilegeInfo();
        // A missing "level" reads as 0; an answer {"level":3,...} gives info.level 3.
        info.level = data.optInt(PARAM_LEVEL);
        info.privilegeInfoArr = UserPrivilegeInfo.parsePrivileges(data);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_PRIVILEGE_INFO, info);
        return bundle;
    }
}
