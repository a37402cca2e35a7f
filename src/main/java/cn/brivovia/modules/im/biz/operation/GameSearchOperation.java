/*
 * Searches games by name with paging. execute puts the name into the body's data and the page
 * number and size into the body's page fields, posts the body to the request path on server
 * selector 3, and passes the reply to the inherited handleResult. parseResult converts a passing
 * Result into a Bundle with code, msg, a GuildGameInfo list under "searchGameList" and a PageInfo
 * under "page". It also accepts a null Result, for which it returns an empty bundle.
 */
package cn.brivovia.modules.im.biz.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.ConnectionResult;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import org.json.JSONObject;

public class GameSearchOperation extends BrivoViaOperation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataObj = new JSONObject();
        // Once a step throws, the later steps are skipped. An error from put leaves both data and
        // page unset, while an error from setPage still leaves the data in place.
        try {
            dataObj.put("name", request.getString("name"));
            body.setData(dataObj);
            // page and size are read from the Request as ints; the third argument is always an
            // empty string.
            body.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (Exception e) {
            NgLog.error(e);
        }
        String postText = body.toString();
        connection.setPostText(postText);
        ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        Bundle bundle = new Bundle();
        // Both checks are guarded by result != null. With a null result neither branch runs, and
        // the empty bundle is returned.
        if (result != null && result.checkResult()) {
            JSONObject dataObject = (JSONObject) result.getData();

            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            // The page info is added only together with the list. A reply with no data object
            // yields neither, even if it carries page fields.
            if (dataObject != null) {
                bundle.putParcelableArrayList("searchGameList", GuildGameInfo.parse(dataObject));
                bundle.putParcelable("page", PageInfo.parse(result.getPage()));
            }

        }
        if (result != null && !result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
