/*
 * Fetches the message list of one forum board and returns it as a Bundle. execute builds the URL
 * from the request path and posts a body whose data holds only the board's "fid". It logs the raw
 * response and hands it to the inherited handleResult. parseResult turns a checked Result into the
 * "msgCount" and "msgList" entries.
 */
package cn.brivovia.modules.forum.model.operation;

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
import cn.brivovia.modules.forum.model.pojo.ForumReplayMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 论坛消息列表（forum.msg.getForumMsgList）：未读数放 "msgCount"，消息放 "msgList"
 */
public class ForumOperation12003 extends BrivoViaOperation {

    @Override
    public Bundle execute(Context gContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(gContext, strUrl, request);

        // buildPostData supplies the shared request envelope; this operation only fills its data
        // part.
        Body postBody = OperationHelper.buildPostData(gContext);
        try {
            JSONObject map = new JSONObject();
            map.put("fid", request.getInt("fid"));
            postBody.setData(map);
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug("%s getForumMsgList result %s", "forum", connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result gResult) throws DataException, ConnectionException, CustomRequestException {
        // A failed result check throws at once, so callers never get a partly filled Bundle.
        if (!gResult.checkResult()) {
            throw new DataException();
        }
        Bundle bundle = new Bundle();
        Object data = gResult.getData();
        // Data that is not a JSON object yields an empty Bundle, with neither "msgCount" nor
        // "msgList" set.
        if (data instanceof JSONObject) {
            JSONObject dataObj = (JSONObject) data;
            ArrayList<ForumReplayMsg> msgList = new ArrayList<>();
            JSONArray list = dataObj.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    ForumReplayMsg msg = ForumReplayMsg.parse(list.optJSONObject(i));
                    // Entries for which ForumReplayMsg.parse returns null are left out of the
                    // list.
                    if (msg != null) {
                        msgList.add(msg);
                    }
                }
            }
            // The server's "msgCount" wins; without it the count falls back to the parsed
            // messages, e.g. a list of 3 with one skipped entry gives 2.
            bundle.putInt("msgCount", dataObj.optInt("msgCount", msgList.size()));
            bundle.putParcelableArrayList("msgList", msgList);
        }
        return bundle;
    }
}
