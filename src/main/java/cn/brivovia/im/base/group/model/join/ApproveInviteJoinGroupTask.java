/*
 * Answers a group invitation by posting the group id, the inviter and the invitation message id to
 * the handleInviteJoin path. setupRequest moves the values from the constructor fields into the
 * Request, and execute moves them from there into the JSON body. parseResult never throws on a
 * failing status. It always returns code and msg, plus the server's state integer when data is
 * present, so callers must check code themselves.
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
 * 同意邀请加群请求 。 对应服务器的"api/group.member.handleInviteJoin"
 */
public class ApproveInviteJoinGroupTask extends BrivoViaRequestTask {

    public static final int STATE_SENT = 1;

    public static final int STATE_JOINED = 2;

    public static final int STATE_REFUSED = 3;

    private long groupId;
    private long inviterUcId;
    private String applyMsgId; //邀请信息id

    public ApproveInviteJoinGroupTask(long groupId, long inviterUcId, String applyMsgId) {
        this.groupId = groupId;
        this.inviterUcId = inviterUcId;
        this.applyMsgId = applyMsgId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.member.handleInviteJoin");
        // Both caches are off for this state-changing call.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("groupId", groupId);
        request.put("inviter", inviterUcId);
        request.put("applyMsgId", applyMsgId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection networkRequest = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        // A failure while building the data is only logged, and the post still goes out.
        try {
            JSONObject data = new JSONObject();
            data.put("groupId", request.getLong("groupId"));
            data.put("inviter", request.getLong("inviter"));
            data.put("applyMsgId", request.getString("applyMsgId"));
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
        // Unlike the info tasks, there is no checkResult gate here. The code is stored with
        // putInt, so reading "code" with getLong returns the default instead of the value.
        Bundle bundle = new Bundle();
        bundle.putInt("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject jsonData = (JSONObject) result.getData();
        if (jsonData != null) {
            // optInt gives 0 when "state" is absent. With null data the Bundle has no "state" key,
            // and getInt on it also gives 0.
            bundle.putInt("state", jsonData.optInt("state"));
        }
        return bundle;
    }
}
