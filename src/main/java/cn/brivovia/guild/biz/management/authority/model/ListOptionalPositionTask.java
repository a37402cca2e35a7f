/*
 * Fetches the titles that can be chosen for one guild member, each with an enabled flag. The guild
 * ID and target ucid pass from the constructor into the Request in setupRequest, then back out in
 * execute, where they form the JSON POST body. Unlike the write tasks, this one turns caching on,
 * so a repeated request may be answered from the memory or data cache. parseResult turns the array
 * under "list" into PositionInfo items through parseOptionalPosition and stores them under
 * "key_bundle_result".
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
 * 获取成员可选的头衔列表.
 *
 * <pre>
 *     请求地址：
 * 	/api/guild.position.listOptionalPosition
 * </pre>
 */
public class ListOptionalPositionTask extends BrivoViaRequestTask {

    public static final String GUILD_ID = "guildId"; // 公会Id
    public static final String TARGET_UCID = "targetUcid";  // 成员ucid
    public static final String KEY_TITLE_LIST = "list";
    public static final String BUNDLE_RESPONSE_DATA = "data";

    private long mGuildId;
    private long mTargetUcid;

    public ListOptionalPositionTask(long mGuildId, long mTargetUcid) {
        this.mGuildId = mGuildId;
        this.mTargetUcid = mTargetUcid;
    }


    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.position.listOptionalPosition");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // The cache lifetime is 1800, the same value the other list tasks here use.
        request.setCacheTime(1800);
        request.put(GUILD_ID, mGuildId);
        request.put(TARGET_UCID, mTargetUcid);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        // 设置参数
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
            // targetUcid is read as a long, to match how setupRequest stored it.
            jsonObject.put(TARGET_UCID, request.getLong(TARGET_UCID));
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
        // The data part is cast straight to JSONObject, and a null data part just leaves the list
        // out of the bundle.
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray(KEY_TITLE_LIST);
            if (jsonArray != null) {
                // parseOptionalPosition returns null for an empty array, so an empty list ends up
                // as a null entry under "key_bundle_result" rather than an empty ArrayList. Items
                // built this way carry a level, name and enabled flag but no Privilege.
                ArrayList<PositionInfo> positions = PositionInfo.parseOptionalPosition(jsonArray);
                resultData.putParcelableArrayList("key_bundle_result", positions);
            }
        }
        return resultData;
    }
}
