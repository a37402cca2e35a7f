/*
 * Requests the member list of an official group in a given sort order. setupRequest puts groupId
 * and the sort order on the request, the sort order under the key "sortord". execute builds the
 * post body from those request values and posts it to the URL OperationHelper builds for the path.
 * parseResult returns the parsed members under "key_bundle_result".
 */
package cn.brivovia.im.biz.group.model;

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
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import org.json.JSONObject;

/**
 * 官方群成员列表
 */
public class OfficalGroupMemberListRequestTask extends BrivoViaRequestTask {

    public static final String PARAM_GROUP_ID = "groupId";
    public static final int DEFAULT_PAGE_SIZE = 500;
    public static final String PARAM_GROUP_SORT_ORDER = "sortord";

    public long groupId;
    public int sortOrder;

    public OfficalGroupMemberListRequestTask(long groupId, int sortOrder) {
        this.groupId = groupId;
        this.sortOrder = sortOrder;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.officalGroup.getMemberList");

        // Memory and data caching are turned off, so the list is not served from an earlier reply
        // held by the request.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(PARAM_GROUP_ID, groupId);
    	request.put(PARAM_GROUP_SORT_ORDER, sortOrder);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        // 构建请求数据
        JSONObject jsData = new JSONObject();
        try {
            // groupId is read back from the request as a long and the sort order as an int. Any
            // exception is only logged, and the body is then sent without data if setData was not
            // reached.
            jsData.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
			jsData.put(PARAM_GROUP_SORT_ORDER, request.getInt(PARAM_GROUP_SORT_ORDER));
            body.setData(jsData);
        } catch (Exception e) {
            NgLog.error(e);
        }

        connection.setPostText(body.toString());

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed result throws CustomRequestException with the server's message and code.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        JSONObject data = (JSONObject) result.getData();
        // The list key is present only when the result has a data object, so callers must handle
        // its absence.
        if (data != null) {
            bundle.putParcelableArrayList("key_bundle_result", GroupMemberInfo.parseGroupMemberInfoList(data));
        }

        return bundle;
    }

}
