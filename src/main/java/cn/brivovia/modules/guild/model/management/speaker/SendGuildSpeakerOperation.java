/*
 * Sends a speaker message to chosen targets in a guild. execute puts the guild id, the message
 * content and the target ids into the body's data. It sends the target ids as a JSON array parsed
 * from a string in the Request. The body is posted to the URL built from the request path, and the
 * raw reply goes to the inherited handleResult.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喊话
 */
public class SendGuildSpeakerOperation extends BrivoViaOperation {

    /* 请求相关*/
    public static final String GUILD_ID = "guildId";
    /**
     * The Request holds these ids as JSON array text, which is parsed into a JSONArray before
     * sending.
     */
    public static final String TARGET_IDS = "targetIds";
    /**
     * The message text, copied unchanged from the Request.
     */
    public static final String CONTENT = "content";


    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject mOption = new JSONObject();
        // If any put fails, setData is skipped and the body is posted without this data object.
        try {
            mOption.put(GUILD_ID, request.getLong(GUILD_ID));
            mOption.put(CONTENT, request.getString(CONTENT));
            // new JSONArray throws a JSONException when the string is not valid array text; for
            // example "[101,102]" becomes a two-element array.
            mOption.put(TARGET_IDS, new JSONArray(request.getString(TARGET_IDS)));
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
        // Returns null for every response, so this operation returns no result Bundle.
        return null;
    }
}
