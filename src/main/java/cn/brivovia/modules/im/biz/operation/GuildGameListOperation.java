/*
 * Loads a game list. execute sends the common post body from buildPostData, with no data of its
 * own, to the request path on server selector 3 and passes the reply to the inherited
 * handleResult. parseResult fills a Bundle with code, msg, a GuildGameInfo list under "gameList"
 * and a PageInfo under "page". It throws a ConnectionException when the state check fails.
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
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import org.json.JSONObject;

public class GuildGameListOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        // No setData or setPage call is made, so the request carries only what buildPostData fills
        // in from the context.
        Body body = OperationHelper.buildPostData(context);
        String postText = body.toString();
        connection.setPostText(postText);
        ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        Bundle bundle = new Bundle();

        // code and msg are set whenever the check passes; the list and the page are set only when
        // the data is present.
        if (result.checkResult()) {

            JSONObject dataObject = (JSONObject) result.getData();

            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            if (dataObject != null) {
                bundle.putParcelableArrayList("gameList", GuildGameInfo.parse(dataObject));
                bundle.putParcelable("page", PageInfo.parse(result.getPage()));
            }


        }
        // A failing check throws and the bundle is discarded; the exception keeps the server's
        // message and code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
