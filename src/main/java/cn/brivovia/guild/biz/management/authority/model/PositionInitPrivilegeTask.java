/*
 * Fetches the initial privileges of a role type. setupRequest stores the role type and version in
 * the Request with caching on, and execute reads them back to build the JSON POST body.
 * parseResult turns the data object into a single Privilege and stores it under
 * "key_bundle_result", together with the state code and message.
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
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取角色类型的初始权限.
 *
 * <pre>
 *     请求地址：
 * 	/api/guild.position.getPositionInitPrivilege
 *
 * 	字段	描述
 * 	roleType	角色类型
 * 	version	列表版本
 *
 * 	返回数据解析为 Privilege
 * </pre>
 */
public class PositionInitPrivilegeTask extends BrivoViaRequestTask {

    public static final String ROLE_TYPE = "roleType"; // 角色类型
    public static final String VERSION = "version";    // 列表版本
    public static final String BUNDLE_RESPONSE_DATA = "data";

    /**
     * The role type is an int chosen by the caller and sent unchanged; this class attaches no
     * meaning to it.
     */
    final int mRoleType;
    final int mVersion;

    public PositionInitPrivilegeTask(int mRoleType, int mVersion) {
        this.mRoleType = mRoleType;
        this.mVersion = mVersion;
    }


    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.position.getPositionInitPrivilege");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // Replies may be served from the memory or data cache within the cache time of 1800 set
        // here.
        request.setCacheTime(1800);
        request.put(ROLE_TYPE, mRoleType);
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
            // Both values are ints and are read back with getInt under the keys setupRequest used.
            jsonObject.put(ROLE_TYPE, request.getInt(ROLE_TYPE));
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
        // A failed check is raised as a ConnectionException with the server's message and state
        // code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle resultData = new Bundle();
        resultData.putLong("code", result.getStateCode());
        resultData.putString("msg", result.getStateMsg());

        // The whole data object is handed to Privilege.parse rather than a nested field. With no
        // data, the bundle holds only "code" and "msg".
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            resultData.putParcelable("key_bundle_result", Privilege.parse(data));
        }

        return resultData;
    }
}
