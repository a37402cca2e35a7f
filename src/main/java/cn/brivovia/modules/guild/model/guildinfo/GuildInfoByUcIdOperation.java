/*
 * Fetches guild details for a user, keyed by that user's numeric ucId rather than a guild id.
 * execute reads ucId from the Request, sends it as {"ucId": id} inside the common post body, and
 * passes the response body to the inherited handleResult. parseResult puts a parsed GuildInfo into
 * the Bundle on success and throws a ConnectionException carrying the server's state message and
 * code on failure.
 */
package cn.brivovia.modules.guild.model.guildinfo;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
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

import org.json.JSONObject;

/**
 * Desc: 据用户UC ID获取公会信息
 */
public class GuildInfoByUcIdOperation extends BrivoViaOperation {

    public static final String UC_ID_KEY = "ucId";

    public static final String GUILD_INFO_KEY = "guildInfo";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        // A failure while building the payload is only logged; the post still goes out without the
        // ucId data.
        try {
            JSONObject json = new JSONObject();
            // The id is read as an int, unlike the long guildId used for lookups by guild.
            int ucId = request.getInt(UC_ID_KEY);
            json.put(UC_ID_KEY, ucId);
            postData.setData(json);
        } catch (Exception e) {
            NgLog.printStackTrace(e);
        }
        conn.setPostText(postData.toString());
        NetworkConnection.ConnectionResult cResult = conn.execute();
        return handleResult(request, cResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Success with a null data object yields an empty Bundle with no GUILD_INFO_KEY entry; a
        // non-object payload would fail the JSONObject cast.
        if (result.checkResult()) {
            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                bundle.putParcelable(GUILD_INFO_KEY, GuildInfo.parse(data));
            }
        }
        // The failure check comes after the success branch, so a failed Result never adds anything
        // to the Bundle before the exception.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(),
                    result.getStateCode());
        }
        return bundle;
    }

}
