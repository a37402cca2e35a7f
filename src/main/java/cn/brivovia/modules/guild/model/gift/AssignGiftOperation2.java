/*
 * Sends a gift-assignment request and turns the reply into a gift record. execute builds the URL
 * from the request path and fills the common post body with the scene id, assignment type and a
 * condition object, all read from the Request. It posts the body and hands the response text to
 * the inherited handleResult. parseResult is this class's override for turning a Result into a
 * Bundle: it throws on a failed state and otherwise exposes the returned gift under the key
 * "data".
 */
package cn.brivovia.modules.guild.model.gift;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:分配礼包
 */
public class AssignGiftOperation2 extends BrivoViaOperation {
    public static final String SCENE_ID = "sceneId";
    public static final String ASSIGN_TYPE = "assignType";
    public static final String CONDITION = "condition";
    public static final String CONTRIBUTION = "contribution";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String requestUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection conn  = new BrivoViaConnection(context, requestUrl, request);
        Body pb = OperationHelper.buildPostData(context);

        try {
            JSONObject data = new JSONObject();
            data.put(SCENE_ID, request.getString(SCENE_ID));
            data.put(ASSIGN_TYPE, request.getInt(ASSIGN_TYPE));
            // The condition travels in the Request as a JSON string and is parsed back into an
            // object here. If that yields null, org.json's put drops the condition key instead of
            // sending a null value.
            data.put(CONDITION, JsonUtils.parseJsonObjectOrNull(request.getString(CONDITION)));
            pb.setData(data);
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        conn.setPostText(pb.toString());
        String result = conn.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if(!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        // A missing or null data object makes buildNoticeList return null, so the bundle then has
        // no "data" entry and callers must check for it before reading.
        GuildGiftInfo guildGiftInfo = GuildGiftInfo.buildNoticeList((JSONObject) result.getData());
        if (guildGiftInfo != null) {
            bundle.putParcelable("data", guildGiftInfo);
        }
        return bundle;
    }
}
