/*
 * Loads the basic list of groups, optionally narrowed to a list of group types. The Request is set
 * up with memory and data caching. The body carries a fixed versionCode client extra and, when the
 * caller supplied PARAM_GROUP_TYPE_LIST, the types as a JSON array. parseResult returns the parsed
 * GroupInfo list under "key_bundle_result".
 */
package cn.brivovia.im.base.group.model.info;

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
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupListTask extends BrivoViaRequestTask {
    /**
     * Expected in the Request as a string holding a JSON array; execute parses it into a JSONArray
     * before sending.
     */
    public static final String PARAM_GROUP_TYPE_LIST = "typeList";

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.basic.list");
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // 60 * 10 = 600, the cache lifetime handed to the Request.
        request.setCacheTime(60 * 10);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);

        try {
            // A fixed version value, sent as a string client extra on every call.
            postData.setClientExtra("versionCode", String.valueOf(2310));
            JSONObject jo = new JSONObject();
            // Without the type list no data object is set, and the body goes out with only the
            // common fields from buildPostData.
            if (request.contains(PARAM_GROUP_TYPE_LIST)) {
                jo.put(PARAM_GROUP_TYPE_LIST, JsonUtils.parseJsonArray(request.getString(PARAM_GROUP_TYPE_LIST)));
                postData.setData(jo);
            }
            connection.setPostText(postData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result response) throws DataException, ConnectionException,
            CustomRequestException {
        // No state check is made, so failure shows only through the "code" and "msg" entries; the
        // list key appears only when data is present.
        Bundle result = new Bundle();
        result.putLong("code", response.getStateCode());
        result.putString("msg", response.getStateMsg());
        JSONObject jsonObject = (JSONObject) response.getData();
        if (jsonObject != null) {
            result.putParcelableArrayList("key_bundle_result",
                    GroupInfo.parseGroupInfoList(jsonObject));
        }

        return result;
    }
}
