/*
 * Looks up one group by its exact id. setupRequest stores the id and a fixed type of 1 in the
 * Request with both caches turned off. execute reads them back into a JSON body, which it posts to
 * the URL built from the request path. parseResult turns the reply into a Bundle of status code,
 * message, group id and group type.
 */
package cn.brivovia.im.base.group.model.search;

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

import org.json.JSONObject;

/**
 * 精确查找群
 */

public class AccuratelySearchGroupTask extends BrivoViaRequestTask {
    private long mGroupId;

    public AccuratelySearchGroupTask(long groupId) {
        mGroupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.basic.search");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // execute reads these two values back from the Request, so the keys here must match the
        // ones it reads.
        request.put("id", mGroupId);
        request.put("type", 1);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("id", request.getLong("id"));
            jsObj.put("type", request.getInt("type"));
            body.setData(jsObj);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(body.toString());

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject data = (JSONObject) result.getData();
        // With no data object only code and msg are set. optLong and optInt give 0 when a field is
        // absent, so a missing group id looks the same as 0.
        if (data != null) {
            bundle.putLong("groupId", data.optLong("groupId"));
            bundle.putInt("group_type", data.optInt("group_type"));
        }

        return bundle;
    }

}
