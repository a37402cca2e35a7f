/*
 * Asks the server which role types the given user holds in a guild and reports whether one of them
 * is the president role. The constructor fixes the guild and user ids, setupRequest sets the API
 * path, execute posts both ids as the JSON data and passes the response body to handleResult, and
 * parseResult turns a successful Result into a Bundle with code, msg and the IS_PRESIDENT flag. A
 * failed state check becomes a ConnectionException instead of a Bundle.
 */
package cn.brivovia.im.base.group.model.guild;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildRolesRequestTask extends BrivoViaRequestTask {
    /**
     * Bundle key for the boolean written by getMyRoleTypes; the key is absent when the response
     * carries no data object.
     */
    public final static String IS_PRESIDENT = "is_president";

    private final long mGuildid;
    private final long mUcId;

    public GuildRolesRequestTask(long guildid, long ucid) {
        mGuildid = guildid;
        mUcId = ucid;
    }

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        // Server index 2 is used here, while the group tasks in this package pass 3.
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("guildId", mGuildid);
            jsonObject.put("ucid", mUcId);
            postData.setData(jsonObject);
        } catch (Exception e) {
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result response) throws DataException, ConnectionException,
            CustomRequestException {
        // Checked before any Bundle is built, so callers see a failed state only as a
        // ConnectionException with the server's message and code.
        if (!response.checkResult()) {
            throw new ConnectionException(response.getStateMsg(), response.getStateCode());
        }
        Bundle result = new Bundle();
        result.putLong("code", response.getStateCode());
        result.putString("msg", response.getStateMsg());
        JSONObject jsonRoot = (JSONObject) response.getData();
        if (jsonRoot != null) {
            getMyRoleTypes(result, jsonRoot);
        }
        return result;
    }

    private void getMyRoleTypes(Bundle response, JSONObject rootObject) {
        if (rootObject != null) {
            JSONArray roles = rootObject.optJSONArray("list");
            // A missing "list" array is treated as empty, so IS_PRESIDENT is then written as false
            // rather than left out.
            int length = roles != null ? roles.length() : 0;
            int[] myroles = new int[length];
            for (int i = 0; i < length; i++) {
                // optInt yields 0 for entries that are not numbers, and 0 never matches the
                // president role type; for example a list [3, 9] gives myroles {3, 9} and a result
                // of true.
                myroles[i] = roles.optInt(i);
            }
            response.putBoolean(IS_PRESIDENT, isGuildPresident(myroles));
        }
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.member.listRoleTypes");
    }

    /**
     * 判断本公会是否是会长,ADMIN_TITLE_PRESIDENT = 9
     * 
     * @param result
     *            公会权限
     * @return boolean
     */
    public boolean isGuildPresident(int[] result) {
        for (int i = 0; i < result.length; i++) {
            if (result[i] == 9) {
                return true;
            }
        }
        return false;
    }
}
