/*
 * Loads the member list of a group in a chosen sort order. setupRequest turns off caching and
 * stores the group id and sort order in the Request, and execute reads both back to post them.
 * parseResult throws a ConnectionException when the state check fails, and otherwise returns code,
 * msg and the parsed GroupMemberInfo list under "key_bundle_result".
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

public class GetGroupMemberListTask extends BrivoViaRequestTask {
    private long mGroupId;
    /**
     * Sent to the server as the "sortord" field.
     */
    private int mSortOrder;
    private int mPageSize;

    public GetGroupMemberListTask(long groupid, int order, int pagesize) {
        mGroupId = groupid;
        mSortOrder = order;
        mPageSize = pagesize;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.member.list");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("groupId", mGroupId);
        // The Request key "sort_order" differs from the body key "sortord"; execute maps one to
        // the other.
        request.put("sort_order", mSortOrder);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONObject jo = new JSONObject();

        try {
            // Both values come from the Request, so they depend on setupRequest having stored
            // them.
            jo.put("groupId", request.getLong("groupId"));
            jo.put("sortord", request.getInt("sort_order"));
            postData.setData(jo);
        } catch (Exception e) {
            // On a JSON error the body goes out without a data object.
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result response) throws DataException, ConnectionException,
            CustomRequestException {
        if (!response.checkResult()) {
            throw new ConnectionException(response.getStateMsg(), response.getStateCode());
        }
        Bundle result = new Bundle();
        result.putLong("code", response.getStateCode());
        result.putString("msg", response.getStateMsg());
        JSONObject jsonObject = (JSONObject) response.getData();
        // On success without a data object the Bundle holds only code and msg, with no list key.
        if (jsonObject != null) {
            result.putParcelableArrayList("key_bundle_result",
                    GroupMemberInfo.parseGroupMemberInfoList(jsonObject));
        }
        return result;
    }
}
