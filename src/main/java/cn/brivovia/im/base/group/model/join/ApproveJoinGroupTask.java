/*
 * Posts a decision on a pending join application, identified by the applicant's ucid, the group id
 * and the application message id, to handleApplyJoin. setupRequest copies the fields into the
 * Request under the static PARAM keys, and execute reads them back by the same keys to fill the
 * JSON body, so those constants tie the two steps together. parseResult returns a Bundle for every
 * result, success or not. It carries the status plus, when data exists, who handled the
 * application and its state.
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
 * 群操作-审核加入群 ... 对应服务器的"api/group.member.handleApplyJoin"
 */
public class ApproveJoinGroupTask extends BrivoViaRequestTask {

    /**
     * The same string serves as the Request key and as the JSON field name in execute.
     */
    public static final String PARAM_GROUP_UCID = "ucid";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_APPLY_MSG_ID = "applyMsgId";

    private long ucid;
    private long groupId;
    private String applyMsgId;

    public ApproveJoinGroupTask(long ucid, long groupId, String applyMsgId) {
        this.ucid = ucid;
        this.groupId = groupId;
        this.applyMsgId = applyMsgId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.member.handleApplyJoin");
        request.setMemoryCacheEnabled(false);
        // Caching is off in both layers for this state-changing call.
        request.setDataCacheEnabled(false);
        request.put(PARAM_GROUP_UCID, ucid);
        request.put(PARAM_GROUP_ID, groupId);
        request.put(PARAM_APPLY_MSG_ID, applyMsgId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection networkRequest = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        // A failure here is only logged, and the body is still posted.
        try {
            JSONObject data = new JSONObject();
            data.put("groupId", request.getLong(PARAM_GROUP_ID));
            data.put("ucid", request.getLong(PARAM_GROUP_UCID));
            data.put("applyMsgId", request.getString(PARAM_APPLY_MSG_ID));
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
        Bundle bundle = new Bundle();
        // No checkResult gate, so a failing status also comes back as a Bundle. The code is stored
        // with putInt, not putLong as in the info tasks.
        bundle.putInt("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject jsonData = (JSONObject) result.getData();
        if (jsonData != null) {
            // Server fields are renamed: operator becomes operator_id and operatorName becomes
            // operator_name. When missing they come out as 0, "" and 0 through optLong, optString
            // and optInt.
            bundle.putLong("operator_id", jsonData.optLong("operator"));
            bundle.putString("operator_name", jsonData.optString("operatorName"));
            bundle.putInt("state", jsonData.optInt("state"));
        }
        return bundle;
    }
}
