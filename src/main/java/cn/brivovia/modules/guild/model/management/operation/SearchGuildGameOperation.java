/*
 * Searches a guild's games by keyword, with paging. execute builds the body from the Request's
 * guildId, kwds, page and size. parseResult returns matches under "searchGameList" with a PageInfo
 * under "page", or throws a ConnectionException with the result's message and code. Unlike the
 * other operations here, it tolerates a null Result.
 */
package cn.brivovia.modules.guild.model.management.operation;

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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import org.json.JSONObject;

public class SearchGuildGameOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            // guildId is sent only when positive. With guildId 0 the body holds just kwds; with 42
            // it holds both.
            long guildId = request.getLong("guildId");
            if (guildId > 0) {
                data.put("guildId", guildId);
            }
            data.put("kwds", request.getString("kwds"));
            postData.setData(data);
            // Paging is set on the body itself rather than inside data. page and size come
            // straight from the Request, with an empty string as the third argument.
            postData.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(postData.toString());    // request为POST请求

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result operationResult) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        // A null Result skips both branches and returns an empty Bundle without throwing.
        if (operationResult != null && operationResult.checkResult()) {
            JSONObject data = (JSONObject) operationResult.getData();
            resultBundle.putLong("code", operationResult.getStateCode());
            resultBundle.putString("msg", operationResult.getStateMsg());
            if (data != null) {
                // The list and page are stored only when the payload is non-null, while code and
                // msg are stored on any success.
                resultBundle.putParcelableArrayList("searchGameList", GuildGameInfo.parse(data));
                resultBundle.putParcelable("page", PageInfo.parse(operationResult.getPage()));
            }
        }
        if (operationResult != null && !operationResult.checkResult()) {
            throw new ConnectionException(operationResult.getStateMsg(), operationResult.getStateCode());
        }

        return resultBundle;
    }
}
