/*
 * Looks up games by package name with paging, and reports how many matched. It also returns the
 * game id when there is exactly one match. The page and size come from the request and are passed
 * as the body's page info. The count comes from the response's page total; the id comes from the
 * single entry of data's list.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInfoWithPkgNameOperation extends BrivoViaOperation {

    public static final String PARAM_PKGNAME = "pkgName";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_SIZE = "size";

    public static final String BUNDLE_COUNT = "count";
    public static final String BUNDLE_GAMEID = "gameId";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, strUrl, request);

        Body postBody = OperationHelper.buildPostData(context);
        JSONObject mParam = new JSONObject();
        try {
            // The literal key matches PARAM_PKGNAME.
            mParam.put("pkgName", request.getString(PARAM_PKGNAME));
            postBody.setData(mParam);
            postBody.setPage(request.getInt(PARAM_PAGE), request.getInt(PARAM_SIZE), "");
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(postBody.toString());

        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }


    @Override
    protected Bundle parseResult(Result gResult) throws DataException {
        Bundle bundle = new Bundle();
        // A failed state yields an empty bundle, not an exception.
        if (gResult.checkResult()) {
            try {
                // A non-object data fails the cast inside the try, and only the log records it.
                JSONObject data = (JSONObject) gResult.getData();
                JSONObject pageInfo = gResult.getPage();
                // Without page info, total stays 0, so no count is stored and no id is looked for.
                int total = 0;
                if (pageInfo != null) {
                    total = pageInfo.getInt("total");
                    bundle.putInt(BUNDLE_COUNT, total);
                }
                // Only a total of exactly 1 is resolved to an id. For example, a total of 3 stores
                // count 3 and no gameId.
                if (total == 1) {
                    JSONObject gameInfo;
                    if (data != null && data.has("list")) {
                        JSONArray jarry = data.getJSONArray("list");
                        // The list must also hold exactly one entry. A total of 1 with an empty
                        // list gives the count only.
                        if (jarry != null && jarry.length() == 1) {
                            gameInfo = jarry.getJSONObject(0);
                            // A missing "game" object or "id" throws. It is caught below, and the
                            // count already stored is kept.
                            JSONObject game = gameInfo.getJSONObject("game");
                            bundle.putInt(BUNDLE_GAMEID, game.getInt("id"));
                        }
                    }
                }
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return bundle;
    }

}
