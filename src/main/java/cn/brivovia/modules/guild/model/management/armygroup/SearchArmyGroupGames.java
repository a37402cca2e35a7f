/*
 * Searches, by keyword, the games a game army group takes part in, one page at a time. execute
 * builds the server-2 connection and post Body itself. It puts guildId, groupId and kwds in the
 * data and page and size in the Body's paging part, then passes the raw reply to handleResult.
 * parseResult returns code, msg, the matching games under "searchGameList" and paging under
 * "page", or throws ConnectionException on a failed result.
 */
package cn.brivovia.modules.guild.model.management.armygroup;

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

/**
 * 描述：搜索参与的游戏列表
 */
public class SearchArmyGroupGames extends BrivoViaOperation {

    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        String serverUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(paramContext, serverUrl, request);
        Body body = OperationHelper.buildPostData(paramContext);

        // 构建data内容
        JSONObject paramObj = new JSONObject();
        // setData runs before setPage. If reading page or size fails, the search data is still in
        // the body. If reading an id or kwds fails first, this call sets neither data nor paging.
        // Either way the error is only logged.
        try {
            paramObj.put("guildId", request.getLong("guildId"));
            // 要查询的游戏战队id
            paramObj.put("groupId", request.getLong("groupId"));
            // 搜索关键词
            paramObj.put("kwds", request.getString("kwds"));
            body.setData(paramObj);

            //分页
            body.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (Exception e) {
            NgLog.e(e);
        }
        // The body is posted even when the try block above failed part-way.
        connection.setPostText(body.toString());
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // A null result skips both branches, so an empty Bundle is returned rather than an
        // exception being thrown.
        if (null != result && result.checkResult()) {
            JSONObject obj = (JSONObject)(result.getData());
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            // Without a data object, only code and msg are returned, with no "searchGameList" or
            // "page".
            if (null != obj) {
                bundle.putParcelableArrayList("searchGameList", GuildGameInfo.parse(obj));
                // 并且分页信息
                bundle.putParcelable("page", PageInfo.parse(result.getPage()));
            }
        }
        if (null != result && !result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }

}
