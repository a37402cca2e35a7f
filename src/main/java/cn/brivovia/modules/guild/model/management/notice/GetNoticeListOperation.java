/*
 * Fetches the notice list of one guild and returns it in a Bundle as parcelable NoticeListInfo
 * objects. execute builds the connection and POST body itself rather than using commonExecute. It
 * then passes the raw response text to handleResult, which leads to parseResult here. A failed
 * result state becomes a ConnectionException carrying the server's message and code.
 */
package cn.brivovia.modules.guild.model.management.notice;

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
import cn.brivovia.modules.guild.model.management.notice.pojo.NoticeListInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会模块-查询公告Operation
 *
 */
public class GetNoticeListOperation extends BrivoViaOperation {

    /**
     * Bundle key under which parseResult stores the parsed notices; the key is absent when there
     * are none.
     */
    public static final String DATA_LIST_KEY = "dataList";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        final String finalURL = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        //使用NineGameConnection
        BrivoViaConnection connection = new BrivoViaConnection(context, finalURL, request);
        // The shared post body from OperationHelper gets the guildId payload attached. If the put
        // fails, setData is skipped and the body is sent without a payload.
        Body body = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            data.put("guildId", request.getLong("guildId"));
            body.setData(data);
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
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        // NoticeListInfo.parse returns null for a missing or empty array, so the key is set only
        // when at least one notice object was found. For example, a list of two objects and one
        // number yields two entries.
        ArrayList<NoticeListInfo> list = NoticeListInfo.parse(JsonUtils.getJsonArray((JSONObject) result.getData(), "list"));

        if (list != null) {
            bundle.putParcelableArrayList(DATA_LIST_KEY, list);
        }

        return bundle;
    }
}
