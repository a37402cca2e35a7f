/*
 * Sends a request to create a guild title with a name and a list of privilege IDs. The constructor
 * captures the values, and setupRequest copies them into the Request under the PARAM_ keys with
 * caching turned off. execute reads them back from the Request to build a JSON POST body. The
 * server reply goes to the base class's handleResult, and parseResult turns a successful reply
 * into a Bundle that holds only the state code and message.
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

/**
 * 创建头衔.
 *
 * <pre>
 *     请求地址：
 * 	/api/guild.position.createPosition
 *
 * 	字段	描述
 * 	guildId	公会ID
 * 	positionName	头衔名称
 * 	privilegeIdList	权限列表
 * </pre>
 */
public class CreatePositionTask extends BrivoViaRequestTask {

    public static final String PARAM_GUILD_ID = "guildId";                // 公会ID
    public static final String PARAM_POSITION_NAME = "positionName";        // 头衔名称
    public static final String PARAM_POSITION_LIST = "privilegeIdList";
    public static final String BUNDLE_RESPONSE_DATA = "data";

    final long mGuildId;
    private String mPositionName;    // 头衔名称
    private JSONArray mJSONArray;  // privilegeIdList

    /**
     * mJSONArray must not be null, since setupRequest calls toString on it.
     */
    public CreatePositionTask(long mGuildId, String mPositionName, JSONArray mJSONArray) {
        this.mGuildId = mGuildId;
        this.mPositionName = mPositionName;
        this.mJSONArray = mJSONArray;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.position.createPosition");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(PARAM_GUILD_ID, mGuildId);
        request.put(PARAM_POSITION_NAME, mPositionName);
        // The privilege list travels through the Request as its JSON text, so for example [1,2]
        // becomes the string "[1,2]", and execute parses it back into an array.
        request.put(PARAM_POSITION_LIST, mJSONArray.toString());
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
            // These reads get the values setupRequest stored, so the keys here must match the keys
            // used there.
            jsonObject.put(PARAM_GUILD_ID, request.getLong(PARAM_GUILD_ID));
            jsonObject.put(PARAM_POSITION_NAME, request.getString(PARAM_POSITION_NAME));
            // JsonUtils.parseJsonArray turns the stored text back into an array, so the body
            // carries a real JSON array rather than a quoted string.
            jsonObject.put(PARAM_POSITION_LIST, JsonUtils.parseJsonArray(request.getString(PARAM_POSITION_LIST)));
            postData.setData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole body, with the common fields from buildPostData and the data object, is sent
        // as text.
        connection.setPostText(postData.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // This uses checkResultWithoutData, unlike the other tasks in this package, which call
        // checkResult. A failed check becomes a ConnectionException that carries the server's
        // message and state code.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle resultData = new Bundle();
        resultData.putLong("code", result.getStateCode());
        resultData.putString("msg", result.getStateMsg());
        return resultData;
    }
}
