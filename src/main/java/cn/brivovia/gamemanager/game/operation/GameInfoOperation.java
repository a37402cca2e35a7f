/*
 * Requests the details of one game. execute puts the numeric game id from the request into a POST
 * body, sends it over a BrivoViaConnection and hands the response text to handleResult.
 * parseResult turns a checked Result into a Bundle. It takes the first entry of the "list" array
 * and stores it twice, parsed once as the model Game and once as the pojo Game.
 */
package cn.brivovia.gamemanager.game.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.model.game.Game;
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
 * 请求游戏信息
 */
public class GameInfoOperation extends BrivoViaOperation {

    /**
     * One name serves both as the request parameter read in execute and as the JSON key sent to
     * the server.
     */
    public static String GAME_ID_KEY = "gameId";
    public static String GAME_INFO_OBJECT_KEY = "gameInfoObject";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        /* 此处设置url请求地址*/
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        NgLog.debug(url);
        /* 构造包体*/
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);

        JSONObject jsonData = new JSONObject();
        try {
            // Integer.valueOf throws for a null or non-numeric id. The catch logs it and setData
            // is skipped, so the request is still sent without this data.
            jsonData.put(GAME_ID_KEY, Integer.valueOf(request.getString(GAME_ID_KEY)));
            OperationHelper.addFlagToData(0, null, null, jsonData);
            body.setData(jsonData);
        } catch (Exception e) {
            NgLog.warn(e);
        }

        // Serialized only after setData, so the body text includes the game id when parsing
        // succeeded.
        connection.setPostText(body.toString());
        NgLog.debug(body.toString());

        // Blocks until the connection returns; the raw body, not a parsed object, goes to
        // handleResult.
        NetworkConnection.ConnectionResult result = connection.execute();
        NgLog.debug(result.body);
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // A failed check raises DataException instead of returning an empty Bundle.
        if (!result.checkResult()) {
            throw new DataException();
        }
        JSONObject object = (JSONObject) result.getData();

        try {
            if (object != null) {
                JSONArray detailInfoArray = object.optJSONArray("list");
                // A response without a "list" array yields an empty Bundle. Otherwise only element
                // 0 is used, and any further entries are ignored.
                if (detailInfoArray != null) {
                    Game game = Game.parse(detailInfoArray.optJSONObject(0));
                    bundle.putParcelable(GAME_INFO_OBJECT_KEY, game);
                    // Callers of the detail request (type 2301) read the pojo Game under "game".
                    bundle.putParcelable(cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams.KEY_GAME,
                            cn.brivovia.gamemanager.game.base.pojo.Game.parse(detailInfoArray.optJSONObject(0)));
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or storing either Game becomes a DataException, so
            // callers see a single failure type.
            throw new DataException();
        }
        return bundle;
    }
}
