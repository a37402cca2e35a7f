/*
 * Fetches the members of a game group who are listed as not activated. setupRequest stores the
 * group id in the Request under PARAM_GROUPID, and execute reads it back from there to build the
 * JSON body. parseResult wraps the parsed member list in a Bundle under "key_bundle_result",
 * together with the state code and message.
 */
package cn.brivovia.im.base.group.model.info;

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
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import org.json.JSONObject;

public class FetchUnActivatedGameGroupMemberListRequestTask extends BrivoViaRequestTask {
    /**
     * Used both as the Request parameter key and as the field name in the JSON body.
     */
    public static final String PARAM_GROUPID = "groupId";

    long mGroupId;

    public FetchUnActivatedGameGroupMemberListRequestTask(long groupid) {
        mGroupId = groupid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/game.group.member.unactivatedList");
        request.put(PARAM_GROUPID, mGroupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONObject json = new JSONObject();
            // Read from the Request rather than from mGroupId, so this relies on setupRequest
            // having stored it first.
            json.put(PARAM_GROUPID, request.getLong(PARAM_GROUPID));
            postData.setData(json);
        } catch (Exception e) {
            // On a JSON error the body is still sent, without a data object.
            NgLog.error(e);
        }
        connection.setPostText(postData.toString());
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result response) throws DataException, ConnectionException,
            CustomRequestException {
        // No state check is made here, so a failed call still yields a Bundle and callers must
        // look at "code" and "msg"; the list key is only present when the response has a data
        // object.
        Bundle result = new Bundle();
        result.putLong("code", response.getStateCode());
        result.putString("msg", response.getStateMsg());
        JSONObject jsonObject = (JSONObject) response.getData();
        if (jsonObject != null) {
            result.putParcelableArrayList("key_bundle_result",
                    GroupMemberInfo.parseGroupMemberInfoList(jsonObject));
        }
        return result;
    }
}
