/*
 * Searches a guild's members page by page. execute sends guildId and keyword as data and the
 * request's page and size as paging, and parseResult returns the parsed members together with the
 * reply's page information. A failed state throws ConnectionException with the server's message
 * and code instead of returning a Bundle.
 */
package cn.brivovia.modules.guild.model.management.member;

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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import org.json.JSONObject;

public class MemberListOperation extends BrivoViaOperation {

    public static final String KEY_GUILD_ID = "guildId";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_MEMBER_LIST = "memberList";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection localBrivoViaConnection = new BrivoViaConnection(context, url, request);
        Body localBody = OperationHelper.buildPostData(context);
        try {
            JSONObject data = new JSONObject();
            data.put(KEY_GUILD_ID, request.getLong(KEY_GUILD_ID));
            // Uses the literal "keyword" for both the request key and the JSON field, the same
            // value as KEY_KEYWORD.
            data.put("keyword", request.getString("keyword"));
            localBody.setData(data);
            // Paging is set on the body through its own call rather than inside the data object;
            // the reply's paging comes back through result.getPage and is parsed into the page
            // entry.
            localBody.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (Exception e) {
            NgLog.warn(e);
        }
        NgLog.debug(localBody.toString());

        localBrivoViaConnection.setPostText(localBody.toString());
        NetworkConnection.ConnectionResult localConnectionResult = localBrivoViaConnection.execute();
        NgLog.debug(localConnectionResult.body);

        return handleResult(request, localConnectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException {
        Bundle bunble = new Bundle();
        if (result.checkResult()) {
            JSONObject dataObject = (JSONObject) result.getData();
            // Both entries are written only when the reply succeeded with a data object; a success
            // without data returns an empty Bundle, so callers must allow both memberList and page
            // to be absent.
            if (dataObject != null) {

                bunble.putParcelableArrayList(KEY_MEMBER_LIST, GuildMemberInfo.parse(dataObject.optJSONArray("list")));

                bunble.putParcelable("page", PageInfo.parse(result.getPage()));
            }
        }
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bunble;
    }
}
