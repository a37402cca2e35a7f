/*
 * Queries the game army groups in a guild and returns them with paging info. Unlike the
 * commonExecute-based operations, execute assembles the call itself. It builds the server-2 URL
 * from the request path, creates a base post Body, and puts guildId and type into the Body's data.
 * It then logs the outgoing body and the raw reply, and passes the reply text to handleResult,
 * which leads to parseResult. The public key and type constants are shared with callers that fill
 * the Request and read the result.
 */
package cn.brivovia.modules.guild.model.management.armygroup;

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
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;

import org.json.JSONObject;

/**
 *           ┏┓　  ┏┓
 *         ┏┛┻━━━┛┻━┓
 *        ┃      ☃  ┃
 *        ┃  ┳┛ ┗┳  ┃
 *        ┃      ┻  ┃
 *         ┗━┓    ┏━┛
 *           ┃    ┃
 *           ┃    ┗━━━┓
 *           ┃        ┣┓
 *           ┃        ┏┛
 *           ┗┓┓┏━┳┓┏┛
 *             ┃┫┫ ┃┫┫
 *             ┗┻┛ ┗┻┛
 *
 *
 * 描述：【游戏战队】 个人游戏战队列表查询
 */
public class GetArmyGroupList extends BrivoViaOperation {
    /**
     * KEY_GUILD_ID and KEY_TYPE name both the Request entries and the JSON fields they are copied
     * into, so renaming one also changes the field sent to the server.
     */
    public static final String KEY_GUILD_ID = "guildId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_GROUP_INFO = "groupInfo";
    /**
     * The result Bundle key under which parseResult stores the parsed GuildGroupInfo list.
     */
    public static final String KEY_GROUP_INFO_LIST = "groupInfoList";

    // 0:仅查询自己加入的游戏战队列表
    public static final int DEFAULT_TYPE = 0;
    // 2:查询此游戏战队信息
    public static final int TYPE_GROUP = 2;
    // 3:查询用户信息（取得精英值）
    public static final int TYPE_MEMBER = 3;

    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        // Uses the same server number 2 as the sibling operations; the path comes from the
        // Request.
        String serverUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(paramContext, serverUrl, request);
        Body body = OperationHelper.buildPostData(paramContext);

        // Any Exception while reading the Request or filling the data is only logged. If it
        // happens before setData, the body is posted without the data this code would have set.
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put(KEY_GUILD_ID, request.getLong(KEY_GUILD_ID));
            paramObj.put(KEY_TYPE, request.getInt(KEY_TYPE));
            body.setData(paramObj);
        } catch (Exception e) {
            NgLog.w(e);
        }
        NgLog.i((Object) body.toString());
        connection.setPostText(body.toString());
        // handleResult receives the response body text, not a parsed object.
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.i((Object) connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject obj = (JSONObject) (result.getData());
            // The groups are read from the "list" array of the data object. optJSONArray yields
            // null if "list" is missing or is not an array, and that null is what
            // GuildGroupInfo.parseList receives.
            bundle.putParcelableArrayList(KEY_GROUP_INFO_LIST, GuildGroupInfo.parseList(obj.optJSONArray("list")));
            // 并且分页信息
            bundle.putParcelable("page", PageInfo.parse(result.getPage()));
        }
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
