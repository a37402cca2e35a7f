/*
 * Fetches the list of targets that can be chosen for the guild speaker. execute posts the guild id
 * (a long) and a type (an int), both read from the Request, inside the body's data. parseResult
 * checks the reply status, takes the "list" array from the data object and parses it into
 * TrumpetSelectListInfo items. It stores the resulting ArrayList in the Bundle under DATA_LIST
 * when the parser returns one.
 */
package cn.brivovia.modules.guild.model.management.speaker;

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
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.management.speaker.pojo.TrumpetSelectListInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取小喇叭选择列表信息
 */
public class GetTrumpetSelectListOperation extends BrivoViaOperation {

    /* 请求相关*/
    public static final String GUILD_ID = "guildId";
    /**
     * Read from the Request as an int and sent under the same name.
     */
    public static final String TYPE = "type";


    public static final String LOGO_URL = "logoUrl";
    public static final String GROUP_ID = "groupId";
    public static final String NAME = "name";
    public static final String TOTAL_MEMBER = "totalMember";
    public static final String MAX_MEMBER_LIMIT = "maxMemberLimit";
    /**
     * The Bundle key for the returned ArrayList of TrumpetSelectListInfo.
     */
    public static final String DATA_LIST = "dataList";


    /**
     * The field of the response data object that holds the array to parse.
     */
    public static final String LIST = "list";


    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL is built from the path the Request carries.
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject mOption = new JSONObject();
        // Any JSONException is printed and the body is sent without its data object.
        try {
            mOption.put(GUILD_ID, request.getLong(GUILD_ID));
            // Both fields must be put before setData; a failure on either one skips setData.
            mOption.put(TYPE, request.getInt(TYPE));

            body.setData(mOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.setPostText(body.toString());

        NetworkConnection.ConnectionResult result = connection.execute();
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // A failed status check becomes a ConnectionException that carries the server's message
        // and code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        // The data is cast to JSONObject, then JsonUtils.getJsonArray fetches its "list" entry and
        // TrumpetSelectListInfo.parse converts that into items.
        ArrayList<TrumpetSelectListInfo> list = TrumpetSelectListInfo.parse(JsonUtils.getJsonArray((JSONObject) result.getData(), LIST));
        // A null list leaves DATA_LIST absent instead of storing an empty list, so callers must
        // check that the key is present.
        if (list != null) {
            bundle.putParcelableArrayList(DATA_LIST, list);
        }

        return bundle;
    }
}
