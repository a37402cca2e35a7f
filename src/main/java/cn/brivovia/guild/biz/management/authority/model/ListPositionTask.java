/*
 * Fetches the full list of titles defined for a guild, each with its level, name and privileges.
 * setupRequest stores the guild ID and list version in the Request with memory and data caching
 * on, and execute reads them back into the JSON POST body. parseResult turns the "list" array into
 * PositionInfo objects through PositionInfo.parse and places them under "key_bundle_result", next
 * to the state code and message.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公会头衔列表
 * <p/>
 * <pre>
 *     请求地址：
 * 	/api/guild.position.listPosition
 *
 * 	字段	描述
 * 	guildId	公会ID
 * 	version	列表版本
 *
 * 	返回列表
 * 	{
 * 	list	头衔列表
 * 	titleLevel	头衔级别
 * 	positionName	头衔名称
 * }
 * </pre>
 */
public class ListPositionTask extends BrivoViaRequestTask {

    public static final String GUILD_ID = "guildId";                   	// 公会ID	Long
    public static final String VERSION = "version";
    public static final String KEY_TITLE_LIST = "list";
    public static final String BUNDLE_RESPONSE_DATA = "data";

    final long mGuildId;
    /**
     * The list version comes from the caller and is sent as-is; this class neither compares nor
     * updates it.
     */
    final int mVersion;

    public ListPositionTask(long mGuildId, int mVersion) {
        this.mGuildId = mGuildId;
        this.mVersion = mVersion;
    }


    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.position.listPosition");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // Replies may be served from the cache within the cache time of 1800 set here.
        request.setCacheTime(1800);
        request.put(GUILD_ID, mGuildId);
        request.put(VERSION, mVersion);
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
            jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
            // The keys here must mirror those in setupRequest, since the body is built from the
            // Request.
            jsonObject.put(VERSION, request.getInt(VERSION));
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
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle resultData = new Bundle();
        resultData.putLong("code", result.getStateCode());
        resultData.putString("msg", result.getStateMsg());
        // With no data object or no "list" array, the bundle carries only "code" and "msg".
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray(KEY_TITLE_LIST);
            if (jsonArray != null) {
                // Unlike parseOptionalPosition, PositionInfo.parse also builds a Privilege from
                // each item and leaves isEnabled false. It returns null for an empty array, so an
                // empty list is stored as null.
                ArrayList<PositionInfo> positions = PositionInfo.parse(jsonArray);
                resultData.putParcelableArrayList("key_bundle_result", positions);
            }
        }
        return resultData;
    }

}
