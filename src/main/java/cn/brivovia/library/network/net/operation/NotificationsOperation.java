/*
 * Fetches the notices to show: execute posts the two times the request carries, and parseResult
 * reads each notice object of the answer into a NotificationResult. A failed state throws a
 * DataException; a successful answer without a list gives an empty list.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.notify.NotificationResult;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取通知列表: posts the last start-up time and the install time; the notices come back under
 * {@link #KEY_NOTIFICATION_LIST} as {@link NotificationResult}s.
 */
public class NotificationsOperation extends BrivoViaOperation {

    public static final String PARAM_LAST_TIME = "lastTime";
    public static final String PARAM_INIT_TIME = "initTime";
    public static final String KEY_NOTIFICATION_LIST = "bundle_notification_list";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            // Both times are read as longs and posted as numbers; if either read or put throws,
            // neither reaches the server because setData is skipped, and the warning is logged.
            data.put(PARAM_LAST_TIME, request.getLong(PARAM_LAST_TIME));
            data.put(PARAM_INIT_TIME, request.getLong(PARAM_INIT_TIME));
            postBody.setData(data);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        if (!result.checkResult()) {
            throw new DataException(result.getStateMsg());
        }
        Bundle bundle = new Bundle();
        ArrayList<NotificationResult> list = new ArrayList<NotificationResult>();
        Object data = result.getData();
        // The notices may come as the data array itself or as the "list" array of a data object;
        // anything else leaves the list empty.
        JSONArray array = data instanceof JSONArray ? (JSONArray) data
                : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped, so the result can be shorter than the
                // array: [{...}, 7, {...}] gives two notices.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(NotificationResult.parse(item));
                }
            }
        }
        // The key is always set, so a reader gets a list, possibly empty, never null.
        bundle.putParcelableArrayList(KEY_NOTIFICATION_LIST, list);
        return bundle;
    }
}
