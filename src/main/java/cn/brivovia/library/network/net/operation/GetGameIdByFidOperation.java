/*
 * Looks up a game id from a forum fid. The request's fid and url are stored in instance fields
 * during execute and read back in parseResult, so both must run on the same instance in that
 * order. parseResult reads "data" from the full response and copies gameId, starUcid and the fid
 * into the bundle.
 */
package cn.brivovia.library.network.net.operation;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据FID获取游戏id
 */

public class GetGameIdByFidOperation extends BrivoViaOperation {

    public static final String BUNDLE_FID = "fid";

    public static final String BUNDLE_GAME_ID = "gameId";

    public static final String PARAM_FID = "fid";

    public static final String PARAM_URL = "url";

    public static final String BUNDLE_RESPONSE_DATA = "data";


    /**
     * Both fields hold state between execute and parseResult.
     */
    private int mFid;
    private String mUrl;

    @Override
    public Bundle execute(Context gContext, Request request) throws ConnectionException, DataException, CustomRequestException {

        // build the url for the POST request based on the API URL
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(gContext, strUrl, request);

        Body postBody = OperationHelper.buildPostData(gContext);
        try {
            JSONObject map = new JSONObject();
            mFid = request.getInt(PARAM_FID);
            map.put(PARAM_FID, mFid);
            // The url is not sent. It is only kept so it can be echoed back in the bundle.
            mUrl = request.getString(PARAM_URL);
            postBody.setData(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.setPostText(postBody.toString());
        NgLog.debug("%s GetGameIdByFidOperation request: %s", "forum", postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();

        NgLog.debug("%s GetGameIdByFidOperation get result %s", "forum", connectionResult.body);
        return handleResult(request, connectionResult.body);

    }

    @Override
    protected Bundle parseResult(Result gResult) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Set before the state check, but a failed check throws, so callers then never see it.
        bundle.putString(PARAM_URL, mUrl);

        // The check does not require data, because the game info is read from the full response
        // below.
        if (!gResult.checkResultWithoutData()) {
            throw new DataException();
        }

        try {
            // getResult gives the whole response object, not the data part.
            JSONObject data = gResult.getResult();
            JSONObject dataItem = new JSONObject(data.getJSONObject(BUNDLE_RESPONSE_DATA).toString());

            // Each getInt throws on a missing key. Keys put before the failure stay, so a reply
            // with gameId but no starUcid returns url and gameId without fid.
            bundle.putInt(BUNDLE_GAME_ID, dataItem.getInt(BUNDLE_GAME_ID));
            bundle.putInt("starUcid", dataItem.getInt("starUcid"));
            bundle.putInt(PARAM_FID, mFid);
        } catch (Exception e) {
            // Parse failures are only logged, and the partial bundle is still returned.
            NgLog.warn(e);
        }

        return bundle;
    }
}
