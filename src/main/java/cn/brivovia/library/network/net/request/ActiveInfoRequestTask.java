/*
 * Fetches the activity information for one game ID and returns it in a Bundle. setupRequest puts
 * the path, the cache flags and the game ID on the Request. execute posts a body whose data object
 * holds the game ID taken from mGameId. It then sends the raw reply to the base handleResult,
 * which calls parseResult here to turn the Result into ActiveInfo.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class ActiveInfoRequestTask extends BrivoViaRequestTask {

    /**
     * This key names the game ID both on the Request and in the posted JSON data. It is an
     * instance field rather than static, so each task holds its own copy.
     */
    public final String PARAM_GAME_ID = "gameId";
    final int mGameId;

    public ActiveInfoRequestTask(int gameId) {
        super();
        mGameId = gameId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/op.activity.msg.getActiveInfo");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(false);
        request.setForceRequestEnabled(true);
        request.setCacheTime(5 * 60);
        // The game ID is also stored on the Request, but execute builds the body from mGameId
        // rather than reading it back.
        request.put(PARAM_GAME_ID, mGameId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL is made from server selector 1 and the path set in setupRequest.
        String url = OperationHelper.buildUrlByServer(1, request.getRequestPath());

        BrivoViaConnection brivoViaConnection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);

        // If putting the ID or setting the data fails, the error is only logged and the body is
        // still posted without that data.
        try {
            JSONObject data = new JSONObject();
            data.put(PARAM_GAME_ID, mGameId);
            body.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }

        brivoViaConnection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = brivoViaConnection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed check throws a ConnectionException with the server's message and state code, so
        // failures never return a Bundle from here.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle resultBundle = new Bundle();

        resultBundle.putLong(KEY_BUNDLE_CODE, result.getStateCode());
        resultBundle.putString(KEY_BUNDLE_MSG, result.getStateMsg());

        // The data is cast to JSONObject. ActiveInfo is stored only when data is non-null, so a
        // successful reply can produce a Bundle with only the code and message and no
        // KEY_BUNDLE_RESULT entry.
        JSONObject data = (JSONObject)result.getData();
        if(data != null) {
            ActiveInfo activeInfo = ActiveInfo.parse(data);
            resultBundle.putParcelable(KEY_BUNDLE_RESULT, activeInfo);
        }

        return resultBundle;
    }
}
