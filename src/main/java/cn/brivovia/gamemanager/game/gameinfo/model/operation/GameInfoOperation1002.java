/*
 * Network operation for combined game info and upgrade info. execute builds the POST body from the
 * request's lastTime, gameIds and gameInfoList, sends it and passes the reply body to the
 * inherited handleResult. parseResult turns a result that passes its check into a Bundle of JSON
 * strings under the public key constants.
 */
package cn.brivovia.gamemanager.game.gameinfo.model.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏信息与升级信息 (request type 1002): sends the game ids, the [packageName, versionCode] list
 * and the last update time; the answer's "gameInfos" (game id to info) goes back as JSON text
 * with its size under "length", and its "gameUpdateInfos" (package name to upgrade info) as JSON
 * text too.
 */
public class GameInfoOperation1002 extends BrivoViaOperation {

    /**
     * Public so readers of the result bundle use the same keys.
     */
    public static final String KEY_GAME_INFOS = "gameInfos";
    public static final String KEY_GAME_UPDATE_INFOS = "gameUpdateInfos";
    /**
     * Holds the number of entries in gameInfos. It is set only when gameInfos is present.
     */
    public static final String KEY_LENGTH = "length";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("lastTime", request.getLong("lastTime"));
            // gameIds and gameInfoList arrive in the request as JSON text and are reparsed here,
            // so they go out as arrays, not as quoted strings.
            jsonData.put("gameIds", new JSONArray(request.getString("gameIds")));
            jsonData.put("gameInfoList", new JSONArray(request.getString("gameInfoList")));
            // If any value fails to parse, setData is skipped and the body carries only the common
            // post data. The error is only logged.
            body.setData(jsonData);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(body.toString());

        NetworkConnection.ConnectionResult result = connection.execute();
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // A result that fails checkResult becomes a DataException instead of a bundle.
        if (!result.checkResult()) {
            throw new DataException();
        }
        Bundle bundle = new Bundle();
        Object data = result.getData();
        // Data that is not an object is treated as an empty object, so the bundle then has none of
        // the keys.
        JSONObject dataJson = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        JSONObject gameInfos = dataJson.optJSONObject(KEY_GAME_INFOS);
        // Each key is written only if its section is a JSON object. For example, data
        // {"gameInfos":{"a":{},"b":{}}} gives length 2 and no gameUpdateInfos key.
        if (gameInfos != null) {
            bundle.putInt(KEY_LENGTH, gameInfos.length());
            bundle.putString(KEY_GAME_INFOS, gameInfos.toString());
        }
        JSONObject updateInfos = dataJson.optJSONObject(KEY_GAME_UPDATE_INFOS);
        if (updateInfos != null) {
            bundle.putString(KEY_GAME_UPDATE_INFOS, updateInfos.toString());
        }
        return bundle;
    }
}
