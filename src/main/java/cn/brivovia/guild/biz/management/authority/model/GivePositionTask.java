/*
 * Sends a request that gives the listed guild members the title of a given level. The constructor
 * captures the guild ID, title level and target ucids, and setupRequest copies them into the
 * Request with caching off. execute rebuilds them into the JSON POST body, and parseResult accepts
 * or rejects the reply, returning only the state code and message.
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
 * 授予头衔.
 * <p/>
 * <pre>
 *     请求地址：
 * 	/api/guild.member.mng.givePosition
 *
 * 	字段	描述
 * 	guildId	公会ID
 * 	titleLevel	公会头衔级别
 * 	targetUcids	需要被授予头衔的ucid列表
 * </pre>
 */
public class GivePositionTask extends BrivoViaRequestTask {

    public static final String GUILD_ID = "guildId"; // 公会ID
    public static final String TITLE_LEVEL = "titleLevel";    // 公会头衔级别
    public static final String TARGET_UCIDS = "targetUcids";// 需要被授予头衔的ucid列表
    public static final String BUNDLE_RESPONSE_DATA = "data";

    private long mGuildId;
    /**
     * The title level picks which title to give. It is sent as an int under titleLevel, the same
     * key PositionInfo reads its level from.
     */
    private int mTitleLevel;
    private String mTargetUcids;

    public GivePositionTask(long mGuildId, int mTitleLevel, String mTargetUcids) {
        this.mGuildId = mGuildId;
        this.mTitleLevel = mTitleLevel;
        this.mTargetUcids = mTargetUcids;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.member.mng.givePosition");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(GUILD_ID, mGuildId);
        // The level is stored as an int and read back in execute with getInt.
        request.put(TITLE_LEVEL, mTitleLevel);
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
            // The values come from the Request under the same keys setupRequest used, not straight
            // from the fields.
            jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
            jsonObject.put(TITLE_LEVEL, request.getInt(TITLE_LEVEL));
            // The target ucids are passed as one string, just as given to the constructor.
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
        // A failed check is raised as a ConnectionException carrying the server's message and
        // state code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle resultData = new Bundle();
        // A successful reply yields a bundle with "code" and "msg" only; no data field is parsed.
        resultData.putLong("code", result.getStateCode());
        resultData.putString("msg", result.getStateMsg());
        return resultData;
    }
}
