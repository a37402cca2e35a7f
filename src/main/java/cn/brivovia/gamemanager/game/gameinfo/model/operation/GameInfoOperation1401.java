/*
 * Package-identification network operation. execute reads the mode and the package list from the
 * request, posts them and passes the reply body to the inherited handleResult. parseResult returns
 * the data as JSON text together with the mode remembered from execute.
 */
package cn.brivovia.gamemanager.game.gameinfo.model.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gameinfo.model.request.GameInfoConstants;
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
 * 识包: asks which of the installed packages are games (request type 1401). The answer's data maps
 * package names to game info and goes back as JSON text, with the request mode.
 */
public class GameInfoOperation1401 extends BrivoViaOperation {

    /**
     * Instance state shared between execute and parseResult. The mode echoed in the result is
     * whatever the last execute on this instance set. The default applies only if no execute has
     * run.
     */
    private int requestMode = GameInfoConstants.TYPE_FULL_UPDATE;

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject jsonData = new JSONObject();
        // The mode is read from the PARAM_VERSION_CODE parameter and sent as the body's "type". It
        // is set before the try, so parseResult sees it even when building the JSON fails.
        requestMode = request.getInt(GameInfoConstants.PARAM_VERSION_CODE);
        try {
            // The package list arrives as JSON text under PARAM_PKG_NAME and is reparsed into an
            // array.
            jsonData.put("pkgList", new JSONArray(request.getString(GameInfoConstants.PARAM_PKG_NAME)));
            jsonData.put("type", requestMode);
            body.setData(jsonData);
        } catch (Exception e) {
            // Only logged. The body then goes out without the package list or the type.
            NgLog.warn(e);
        }
        connection.setPostText(body.toString());

        NetworkConnection.ConnectionResult result = connection.execute();
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        if (!result.checkResult()) {
            throw new DataException();
        }
        Bundle bundle = new Bundle();
        Object data = result.getData();
        // Null data becomes "{}". Other data is stored as its toString.
        bundle.putString(GameInfoConstants.KEY_RESULT, data == null ? "{}" : data.toString());
        // Echoes the mode that was sent, so the receiver knows which kind of update the answer is
        // for.
        bundle.putInt(GameInfoConstants.KEY_UPDATE_TYPE, requestMode);
        return bundle;
    }
}
