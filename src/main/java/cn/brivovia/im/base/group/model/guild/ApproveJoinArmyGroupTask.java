/*
 * Handles an applicant's request to join an army group, identified by applyMsgId. setupRequest
 * stores the ucid, group, guild and apply message ids in the Request. execute reads them back into
 * a JSON body posted to "/api/guild.group.member.handleApplyJoin" on server type 2. parseResult
 * always returns a Bundle with code and msg and adds the operator and state when data is present.
 * Unlike the group base task, it never throws on a failing state.
 */
package cn.brivovia.im.base.group.model.guild;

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

/**
 * 审核是否允许新人加入军团群组
 */
public class ApproveJoinArmyGroupTask extends BrivoViaRequestTask {

    private static final String PARAM_UCID = "ucid";
    private static final String PARAM_GROUP_ID = "groupId";
    private static final String PARAM_GUILD_ID = "guildId";
    private static final String PARAM_APPLY_MSG_ID = "applyMsgId";

    /**
     * parseResult writes the state under BUNDLE_STATE, but the operator details go under the
     * literal keys "operator_id" and "operator_name".
     */
    public static final String BUNDLE_STATE = "state";
    public static final String BUNDLE_OPERATOR_ID = "operator";
    public static final String BUNDLE_OPERATOR_NAME = "operatorName";

    private long ucid;
    private long groupId;
    private long guildId;
    private String applyMsgId;

    public ApproveJoinArmyGroupTask(long ucid, long groupId, long guildId, String applyMsgId) {
        this.ucid = ucid;
        this.groupId = groupId;
        this.guildId = guildId;
        this.applyMsgId = applyMsgId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.group.member.handleApplyJoin");
        request.put(PARAM_UCID, ucid);
        request.put(PARAM_GROUP_ID, groupId);
        request.put(PARAM_GUILD_ID, guildId);
        request.put(PARAM_APPLY_MSG_ID, applyMsgId);

    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        BrivoViaConnection connection;

        String url;

        // The server type is fixed at 2 here rather than read from the Request.
        url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONObject jsonObject = new JSONObject();
        // The JSON object is created outside the try block, so a failed put still leaves the
        // earlier fields in it. setData is skipped in that case, and the body carries no data.
        try {
            jsonObject.put("groupId", request.getLong(PARAM_GROUP_ID));
            jsonObject.put("ucid", request.getLong(PARAM_UCID));
            jsonObject.put(PARAM_GUILD_ID, request.getLong(PARAM_GUILD_ID));
            jsonObject.put(PARAM_APPLY_MSG_ID, request.getString(PARAM_APPLY_MSG_ID));
            postData.setData(jsonObject);
        } catch (Exception e) {
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // Code and msg are filled whatever the state, so callers must check "code" themselves to
        // tell success from failure.
        Bundle bundle = new Bundle();
        bundle.putInt("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        JSONObject jsonObject = (JSONObject) result.getData();
        // Fields missing from the data fall back to the opt defaults: 0 for operator and state,
        // and "" for the operator name.
        if (jsonObject != null) {
            bundle.putLong("operator_id", jsonObject.optLong("operator"));
            bundle.putString("operator_name", jsonObject.optString("operatorName"));
            bundle.putInt(BUNDLE_STATE, jsonObject.optInt("state"));
        }
        return bundle;
    }
}
