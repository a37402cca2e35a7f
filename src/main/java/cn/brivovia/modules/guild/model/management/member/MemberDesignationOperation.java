/*
 * Sets a member's designation in a guild with one POST carrying guildId, ucid and the designation
 * text, and on success echoes the ucid and designation back in the result Bundle. execute stores
 * the two values it sent in instance fields and parseResult reads them from there, so parseResult
 * depends on execute having run first on the same instance; the reply itself supplies no data.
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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class MemberDesignationOperation extends BrivoViaOperation {
    public static final String KEY_GUILD_ID = "guildId";
    public static final String KEY_UCID = "ucid";
    public static final String KEY_DESIGNATION = "designation";
    public static final String RESULT_UCID = "ucid";
    public static final String RESULT_DESIGNATION = "designation";

    /**
     * Written by execute and read by parseResult, these hold what was sent, not what the server
     * returned.
     */
    private long ucid;
    private String designation;
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection localBrivoViaConnection = new BrivoViaConnection(context, url, request);
        Body localBody = OperationHelper.buildPostData(context);
        try {
            JSONObject data = new JSONObject();
            data.put(KEY_GUILD_ID, request.getLong(KEY_GUILD_ID));
            ucid = request.getLong("ucid");
            data.put("ucid", ucid);
            // The designation is read under RESULT_DESIGNATION, which has the same value as
            // KEY_DESIGNATION, so callers may use either key.
            designation = request.getString(RESULT_DESIGNATION);
            data.put(RESULT_DESIGNATION, designation);

            localBody.setData(data);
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
        // Any failed state, whatever its code, raises ConnectionException with the server's
        // message and code, so a caller receives either both values or an exception, never an
        // empty Bundle.
        if (result.checkResult()) {
            bunble.putLong("ucid", ucid);
            bunble.putString(RESULT_DESIGNATION, designation);
        }
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bunble;
    }
}
