/*
 * Sends a request that removes the titles of the given guild members. setupRequest stores the
 * constructor values in the Request with caching off, and execute reads them back to build the
 * JSON POST body. parseResult checks the reply and returns a Bundle with just the state code and
 * message.
 */
package cn.brivovia.guild.biz.management.authority.model;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解除头衔.
 *
 * <pre>
 *     请求地址：
 * 	/api/guild.member.mng.deprivePosition
 *
 * 	字段	描述
 * 	guildId	公会ID
 * 	targetUcids	需要被解除头衔的ucid列表
 * </pre>
 */
public class DeprivePositionTask extends BrivoViaRequestTask {

    public static final String GUILD_ID = "guildId"; // 公会ID
    public static final String TARGET_UCIDS = "targetUcids";// 需要被解除头衔的ucid列表
    public static final String BUNDLE_RESPONSE_DATA = "data";

    private long mGuildId;
    /**
     * The target ucids are held as one string and sent unchanged; this class does not split or
     * check it.
     */
    private String mTargetUcids;

    public DeprivePositionTask(long mGuildId, String mTargetUcids) {
        this.mGuildId = mGuildId;
        this.mTargetUcids = mTargetUcids;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.member.mng.deprivePosition");
        // Neither memory nor data caching is used for this state-changing call.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(GUILD_ID, mGuildId);
        request.put(TARGET_UCIDS, mTargetUcids);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2,
                request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        // 设置参数
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            // The keys must match those used in setupRequest, since the body is built from the
            // Request and not from the fields.
            jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
            jsonObject.put(TARGET_UCIDS, request.getString(TARGET_UCIDS));
            postData.setData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.setPostText(postData.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed check is raised as a ConnectionException with the server's message and state
        // code, so callers receive server rejections as that exception.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        // On success no payload is read from the reply; the bundle holds the code under "code" and
        // the message under "msg".
        Bundle resultData = new Bundle();
        resultData.putLong("code", result.getStateCode());
        resultData.putString("msg", result.getStateMsg());
        return resultData;
    }
}
