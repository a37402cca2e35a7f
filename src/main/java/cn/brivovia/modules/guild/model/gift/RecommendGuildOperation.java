/*
 * Loads the guilds recommended for a game and scene. execute reads the game id as an int and the
 * scene id as a string from the Request, posts them as the data part of the common body, and
 * passes the reply text to the inherited handleResult. parseResult throws a ConnectionException on
 * a failed state. Otherwise it returns a Bundle that holds the parsed guilds under "guilds" when
 * parsing yields any.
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
import cn.brivovia.modules.guild.model.gift.pojo.RecommendGuildInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:推荐公会列表
 */
public class RecommendGuildOperation extends BrivoViaOperation {

    public static final String GUILDS = "guilds";
    public static final String GAME_ID = "gameId";
    public static final String SCENE_ID = "sceneId";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String requestUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection conn  = new BrivoViaConnection(context, requestUrl, request);
        Body pb = OperationHelper.buildPostData(context);

        try {
            JSONObject data = new JSONObject();
            data.put(GAME_ID, request.getInt(GAME_ID));
            data.put(SCENE_ID, request.getString(SCENE_ID));
            pb.setData(data);
        } catch (JSONException e) {
            // A JSONException is only logged; the body is still posted below.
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
        JSONObject data = (JSONObject) result.getData();
        // A successful reply without a data object yields an empty Bundle instead of an error.
        if (data == null) return bundle;
        ArrayList<RecommendGuildInfo> recommendGuildInfos = RecommendGuildInfo.parse(data.optJSONArray(GUILDS));
        // The list is stored only when RecommendGuildInfo.parse returns non-null, so callers must
        // allow for a Bundle with no "guilds" key.
        if(recommendGuildInfos!=null)bundle.putParcelableArrayList(GUILDS, recommendGuildInfos);
        return bundle;
    }
}
