/*
 * Sends a guild position update to the server. The constructor captures the guild id, position
 * name, title level and privilege id array. setupRequest copies them into the request as
 * parameters and turns caching off. execute reads them back out of the request, wraps them in a
 * JSON post body and posts it. parseResult turns the server's state into a Bundle or throws.
 * setupRequest must fill the request before execute runs, because execute reads only request
 * parameters and never the fields.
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
import cn.brivovia.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePositionTask extends BrivoViaRequestTask {

    public static final String BUNDLE_RESPONSE_DATA = "data";

    public static final String PARAM_GUILD_ID = "guildId";
    
    public static final String PARAM_POSITION_NAME = "positionName";
    
    public static final String PARAM_TITLE_LEVEL = "titleLevel";
    
    public static final String PARAM_POSITION_LIST = "privilegeIdList";

    final long mGuildId;
    
    final String mPositionName;
    
    final int mTitleLevel;
    
    final JSONArray mJsonArray;
    

    /**
     * The JSON array must be non-null, because setupRequest calls toString on it.
     */
    public UpdatePositionTask(long guildId, String positionName, int titleLevel, JSONArray jsonArray) {
        super();
        mGuildId = guildId;
        mPositionName = positionName;
        mJsonArray = jsonArray;
        mTitleLevel = titleLevel;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.position.updatePosition");
        // Both cache layers are off, so an update with the same parameters as an earlier one is
        // still posted and not answered from a stored response.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(PARAM_GUILD_ID, mGuildId);
        request.put(PARAM_POSITION_NAME, mPositionName);
        request.put(PARAM_TITLE_LEVEL, mTitleLevel);
        // The array is stored as its JSON text. execute parses it back with JsonUtils, so the
        // posted body carries a real array under "privilegeIdList" rather than a quoted string.
        request.put(PARAM_POSITION_LIST, mJsonArray.toString());
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        // build post data
        Body postBody = OperationHelper.buildPostData(context);
        try {
            // The keys in the posted object are the same constants used as request parameter
            // names.
            JSONObject jsondata = new JSONObject();
            jsondata.put(PARAM_GUILD_ID, request.getLong(PARAM_GUILD_ID));
            jsondata.put(PARAM_POSITION_NAME, request.getString(PARAM_POSITION_NAME));
            jsondata.put(PARAM_TITLE_LEVEL, request.getInt(PARAM_TITLE_LEVEL));
            jsondata.put(PARAM_POSITION_LIST, JsonUtils.parseJsonArray(request.getString(PARAM_POSITION_LIST)));
            postBody.setData(jsondata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.setPostText(postBody.toString());
        // The raw response body goes to the base class's handleResult, and the Bundle it returns
        // is the task's result.
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // This check does not require a data payload. A failed state becomes a ConnectionException
        // carrying the server's message and code, and on success the Bundle holds only "code" and
        // "msg".
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        return bundle;
    }

}
