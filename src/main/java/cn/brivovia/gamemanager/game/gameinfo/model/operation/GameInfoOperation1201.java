/*
 * Upgrade-list network operation. execute reparses the request's JSON text under gameUpdateInfos
 * into an array for the POST body, sends it and passes the reply body to the inherited
 * handleResult. parseResult returns the result data as JSON text under the same key.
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
 * 获取升级应用列表 (request type 1201): sends [[packageName, versionCode], ...] and hands the
 * answer's data (package name to upgrade info) back as JSON text under "gameUpdateInfos".
 */
public class GameInfoOperation1201 extends BrivoViaOperation {

    /**
     * Serves as the request parameter name, the JSON body field and the result bundle key.
     */
    public static final String KEY_GAME_UPDATE_INFOS = "gameUpdateInfos";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject jsonData = new JSONObject();
        try {
            // The request value must be JSON array text. If it fails to parse, the error is only
            // logged, setData is skipped and the body carries only the common post data.
            jsonData.put(KEY_GAME_UPDATE_INFOS, new JSONArray(request.getString(KEY_GAME_UPDATE_INFOS)));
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
        // A result that fails checkResult throws DataException rather than returning a bundle.
        if (!result.checkResult()) {
            throw new DataException();
        }
        Bundle bundle = new Bundle();
        Object data = result.getData();
        // Null data becomes the empty object text "{}", so the key is always present. Any other
        // data is stored as its toString.
        bundle.putString(KEY_GAME_UPDATE_INFOS, data == null ? "{}" : data.toString());
        return bundle;
    }
}
