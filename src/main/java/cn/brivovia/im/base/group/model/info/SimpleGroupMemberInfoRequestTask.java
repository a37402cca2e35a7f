/*
 * Looks up one member's record within one group and returns it as a GroupMemberInfo. Both ids move
 * from the constructor fields into the Request in setupRequest, then back out in execute, where
 * they form the posted JSON. parseResult builds the Bundle or throws, and onPostExecute caches the
 * parsed member. Unlike the request body, parseResult takes the group id from the task field
 * rather than from the Request.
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
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import org.json.JSONObject;

/**
 * 查询群成员信息，对应服务器的“api/group.member.get”
 *
 */
public class SimpleGroupMemberInfoRequestTask extends BrivoViaRequestTask {

    /**
     * Static keys shared by setupRequest and execute for storing and reading the two ids in the
     * Request.
     */
    public static final String PARAM_UCID = "ucid";
    public static final String PARAM_GROUP_ID = "groupId";

    final long mUcid;
    final long mGroupId;

    public SimpleGroupMemberInfoRequestTask(long ucid, long groupId) {
        mUcid = ucid;
        mGroupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.member.get");
        // Both caches are on with a lifetime of 60 * 5 = 300, a sixth of the 1800 used for basic
        // group info.
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // 缓存有效时间
        request.setCacheTime(60 * 5);
        request.put(PARAM_GROUP_ID, mGroupId);
        request.put(PARAM_UCID, mUcid);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The ids are read from the Request, not the fields, so they are what setupRequest stored.
        long ucid = request.getLong(PARAM_UCID);
        long groupId = request.getLong(PARAM_GROUP_ID);

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection networkRequest = new BrivoViaConnection(context, url, request);
        Body postObj = OperationHelper.buildPostData(context);

        JSONObject jsonObject = new JSONObject();
        // The JSON keys match the Request keys. A failure here is only logged, and the body is
        // still posted.
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("ucid", ucid);
            postObj.setData(jsonObject);
        } catch (Exception e) {
            NgLog.d(e);
        }
        networkRequest.setPostText(postObj.toString());

        String result = networkRequest.execute().body;

        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // On a checkResult pass the code goes in as a long next to msg; any other result becomes a
        // ConnectionException carrying the server's message and code.
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            JSONObject json = (JSONObject) result.getData();
            if (json != null) {
                GroupMemberInfo memberInfo = GroupMemberInfo.parseGroupMemberInfo(json);
                // Overwritten with this task's mGroupId, so the object names the group it was
                // queried for whatever the parser set.
                memberInfo.groupId = mGroupId;
                bundle.putParcelable("key_bundle_result", memberInfo);
            }

            return bundle;
        }
        throw new ConnectionException(result.getStateMsg(), result.getStateCode());
    }

    @Override
    public boolean onPostExecute(Request request, Bundle data) {
        // Caches only when parseResult found data, and always returns false.
        GroupMemberInfo memberInfo = (GroupMemberInfo) data.getParcelable("key_bundle_result");
        if (memberInfo != null) {
            setCacheObjOnUiThread(memberInfo);
        }
        return false;
    }
}
