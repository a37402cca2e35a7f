/*
 * Sends a guild's member nickname prefix to the setMemberNickNamePrefix endpoint. The constructor
 * captures the guild id and the prefix. execute places them in a JSON object that becomes the data
 * of the common post body, builds the URL with server argument 2 and hands the reply to
 * handleResult. parseResult reads no fields itself and leaves the parsing to the shared
 * commonParseResult.
 */
package cn.brivovia.guild.biz.management.settings.model;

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

public class SetMemberNickNamePrefixTask extends BrivoViaRequestTask {

    /**
     * Both fields are set once in the constructor and only read in execute.
     */
    private long mGuildId;
    private String mPrefix;
    public static final String PARAM_PREFIX = "prefix";

    public SetMemberNickNamePrefixTask(long guildId, String prefix) {
        mGuildId = guildId;
        mPrefix = prefix;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.basic.setMemberNickNamePrefix");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(true);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        // The data object pairs guildId with the prefix under PARAM_PREFIX. For example, guild 42
        // with prefix "A-" sends {"guildId":42,"prefix":"A-"} as the body's data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guildId", mGuildId);
            jsonObject.put(PARAM_PREFIX, mPrefix);
            Body body = OperationHelper.buildPostData(context);
            body.setData(jsonObject);
            conn.setPostText(body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return handleResult(request, conn.execute().body);
    }

    @Override
    protected Bundle parseResult(Result body) throws DataException, ConnectionException, CustomRequestException {
        return commonParseResult(body);
    }
}
