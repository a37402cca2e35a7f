/*
 * Asks the server whether the gift of a sceneId may be claimed by a given role on a given server,
 * checked before or after claiming depending on type. The constructor only stores the values.
 * setupRequest copies them into the Request, and execute reads them back from the Request into a
 * JSON body, posts it and hands the response text to the inherited handleResult. parseResult turns
 * a Result into a Bundle keyed by the BUNDLE_ constants, shaped differently for success and
 * failure.
 */
package cn.brivovia.gamemanager.game.gift.getgift.nettask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定是否能领取礼包,主要用来判断礼包领取条件的
 */
public class CheckGetGiftTask extends BrivoViaRequestTask {

    /**
     * 检测结果
     */
    public static final String BUNDLE_RESULT = "result";

    /**
     * 提示信息
     */
    public static final String BUNDLE_MSG = "msg";

    /**
     * 不满足领取条件的类型
     */
    public static final String BUNDLE_TYPE = "type";

    /**
     * 礼包里面内置的类型
     */
    public static final String BUNDLE_CHECK_TYPE = "checkType";



    /**
     * 不是会员
     */
    public static final int NOT_MEMBER = 1;

    /**
     * 有会员，但是不满足每月领取的限制
     */
    public static final int NOT_HAVE_MEMBER_LIMIT = 2;

    /**
     * 会员过期了
     */
    public static final int EXPIRE_MEMBER = 3;

    /**
     * Values for the constructor's type argument, sent to the server as "type"; setupRequest does
     * not check them, so any int is passed through.
     */
    public static final int TYPE_CHECK_BEFORE = 100; // 检测领取条件时机-领取前
    public static final int TYPE_CHECK_AFTER = 200; // 检测领取条件时机-领取后

    //检测类型
    public static final int CHECK_TYPE_LOGIN_EVERY_WEEK = 2; // 每周登录一次限制判断
    public static final int CHECK_TYPE_LOGIN_EVERY_DAY = 3; // 每天登录一次限制判断
    public static final int CHECK_TYPE_MEMBER_CHECK = 5; // 会员领取限制,领取条件不满足


    /**
     * 游戏礼包业务的唯一id
     */
    private String sceneId;
    /**
     * 100-领取前领取条件检测，200-领取后领取条件检测
     */
    private int type;
    /**
     * 检测时需要把玩家在这游戏的角色等级带上
     */
    private int roleLevel;
    /**
     * 检测时需要把玩家在这游戏的角色id带上
     */
    private String roleId;
    /**
     * 检测时需要把玩家选择的区服id带上
     */
    private String serverId;

    /**
     * Each key names both the Request entry written in setupRequest and the JSON body field
     * written in execute, so these constants keep the two sides in step.
     */
    private final String PARAM_TYPE = "type";
    private final String PARAM_SCENEID = "sceneId";
    private final String PARAM_ROLELEVEL = "roleLevel";
    private final String PARAM_ROLEID = "roleId";
    private final String PARAM_SERVERID = "serverId";

    /**
     * Only stores the values; nothing is sent until setupRequest copies them into the Request.
     */
    public CheckGetGiftTask(String sceneId, int type, int roleLevel, String roleId, String serverId) {
        this.sceneId = sceneId;
        this.type = type;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // On success the bundle gets code, result, type, checkType and msg. result is false when
        // absent. type and checkType default to -1 when absent, so a missing value is not confused
        // with a real one such as NOT_MEMBER (1).
        if (result.checkResult()) {
            try {
                JSONObject jsonData = new JSONObject(result.getData().toString());
                bundle.putLong("code", result.getStateCode());
                bundle.putBoolean(BUNDLE_RESULT, jsonData.optBoolean("result"));
                bundle.putInt(BUNDLE_TYPE, jsonData.optInt(BUNDLE_TYPE,-1));
                bundle.putInt(BUNDLE_CHECK_TYPE, jsonData.optInt(BUNDLE_CHECK_TYPE,-1));
                // A missing or empty msg in the data falls back to the state message, so data of
                // {"result":false} still yields a msg.
                if(TextUtils.isEmpty(jsonData.optString(BUNDLE_MSG))){
                    bundle.putString(BUNDLE_MSG, result.getStateMsg());
                }else{
                    bundle.putString(BUNDLE_MSG, jsonData.optString(BUNDLE_MSG));
                }
            } catch (Exception e) {
                // Any exception while parsing, such as data that is not a JSON object, surfaces as
                // DataException with the cause's message.
                throw new DataException("Parse CheckGetGiftTask Data Error : " + e.getMessage());
            }
        }else{
            // On failure the bundle carries only msg. type and checkType are put on the request
            // through getRequest() rather than into the bundle, and neither result nor code is
            // set.
            try{
                JSONObject jsonData = new JSONObject(result.getData().toString());
                if(TextUtils.isEmpty(jsonData.optString(BUNDLE_MSG))){
                    bundle.putString(BUNDLE_MSG, result.getStateMsg());
                }else{
                    bundle.putString(BUNDLE_MSG, jsonData.optString(BUNDLE_MSG));
                }
                getRequest().put(BUNDLE_TYPE, jsonData.optInt(BUNDLE_TYPE,-1));
                getRequest().put(BUNDLE_CHECK_TYPE, jsonData.optInt(BUNDLE_CHECK_TYPE,-1));
            }catch (Exception e){
                throw new DataException("Parse CheckGetGiftTask Data Error : " + e.getMessage());
            }
        }
        return bundle;
    }

    @Override
    protected void setupRequest(Request request) {
        // Both caches are turned off for this request, so an earlier check result is not reused.
        request.setRequestPath("/api/op.ka.activity.check");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(PARAM_SCENEID, sceneId);
        request.put(PARAM_TYPE, type);
        request.put(PARAM_ROLELEVEL, roleLevel);
        request.put(PARAM_ROLEID, roleId);
        request.put(PARAM_SERVERID, serverId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The body is built before any network use: if buildPostData returns null, the task fails
        // with DataException and nothing is posted.
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        if (body != null) {
            try {
                // Parameters come from the request that setupRequest filled, not from the task's
                // fields, so the request's values are what is sent.
                JSONObject data = new JSONObject();
                data.put(PARAM_SCENEID, request.getString(PARAM_SCENEID));
                data.put(PARAM_TYPE, request.getInt(PARAM_TYPE));
                data.put(PARAM_ROLELEVEL, request.getInt(PARAM_ROLELEVEL));
                data.put(PARAM_ROLEID, request.getString(PARAM_ROLEID));
                data.put(PARAM_SERVERID, request.getString(PARAM_SERVERID));
                body.setData(data);
            } catch (JSONException e) {
                // A JSONException is only logged; setData is then skipped and the body is posted
                // without this data.
                NgLog.w(e);
            }
        } else {
            throw new DataException("build CheckGetGiftTask body params fail!");
        }
        connection.setPostText(body.toString());
        // Posts the body text, logs the raw response and returns whatever the inherited
        // handleResult builds from it.
        NetworkConnection.ConnectionResult connResult = connection.execute();
        NgLog.d(connResult.body);
        return handleResult(request, connResult.body);
    }
}
