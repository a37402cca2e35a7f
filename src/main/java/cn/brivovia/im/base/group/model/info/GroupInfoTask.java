/*
 * Fetches a group's basic information and one user's membership in it with a single "/combine"
 * call. execute packs two sub-requests into a JSON array, each wrapped by buildDataJsonObject with
 * its own callback id and API name. parseResult hands the whole data object to
 * GroupInfo.parseCombineData and returns that under "result". On failure it prefers the error
 * reported by the group-info sub-request over the top-level state.
 */
package cn.brivovia.im.base.group.model.info;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.bundle.BundleBuilder;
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
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfoTask extends BrivoViaRequestTask {
    private long mUcid;
    private long mGroupId;
    private int mGroupType;

    public GroupInfoTask(long ucid, long groupid, int gType) {
        mUcid = ucid;
        mGroupId = groupid;
        mGroupType = gType;
    }

    @Override
    protected void setupRequest(Request request) {
        // A combined endpoint; the actual APIs are named per sub-request in execute.
        request.setRequestPath("/combine");
        request.put("group_type", mGroupType);
        request.put("groupId", mGroupId);
        request.put("ucid", mUcid);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);

        try {
            // A fixed version value, sent as a string client extra.
            postData.setClientExtra("versionCode", String.valueOf(2310));

            // The ids and type are read back from the Request that setupRequest filled, not from
            // the fields.
            long ucid = request.getLong("ucid");
            long groupId = request.getLong("groupId");
            int groupType = request.getInt("group_type");

            JSONArray array = new JSONArray();
            JSONObject groupJson = new JSONObject();
            {
                groupJson.put("id", groupId);
                groupJson.put("type", groupType);
                // Always sent as 0 by this task.
                groupJson.put("canSearchHidden", 0);
                // The callback id is the key under which this sub-result comes back in the data
                // object; parseResult reads "im_group_info_callback" from there to find its error
                // state.
                array.put(OperationHelper.buildDataJsonObject("im_group_info_callback",
                    "group.basic.get", groupJson, null));
            }
            JSONObject memberJson = new JSONObject();
            {
                memberJson.put("groupId", groupId);
                memberJson.put("ucid", ucid);
                // Second sub-request: the member record of ucid in the same group, under its own
                // callback id.
                array.put(OperationHelper.buildDataJsonObject("im_member_info_callback",
                    "group.member.get", memberJson, null));
            }
            postData.setData(array);
        } catch (Exception e) {
            // Any JSON error is only logged, and the request is still sent with whatever data was
            // set.
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result response) throws DataException, ConnectionException,
            CustomRequestException {
        // Read before the state check because the failure branch needs it.
        JSONObject jsonObject = (JSONObject) response.getData();
        if (!response.checkResult()) {
            // 优先使用群信息回调的错误状态
            JSONObject groupInfoCallback = jsonObject != null
                    ? jsonObject.optJSONObject("im_group_info_callback") : null;
            JSONObject state = groupInfoCallback != null ? groupInfoCallback.optJSONObject("state") : null;
            if (state != null) {
                int stateCode = state.optInt("code");
                String stateMsg = state.optString("msg");
                // Only a positive group code is used; with code 0 or no code the loop falls
                // through and the top-level state is thrown instead, while any positive code is
                // thrown with that sub-request's msg.
                if (stateCode > 0) {
                    throw new ConnectionException(stateMsg, stateCode);
                }
            }
            throw new ConnectionException(response.getStateMsg(), response.getStateCode());
        }
        if (jsonObject == null) {
            // Bundle.EMPTY is a shared immutable empty Bundle, so callers find no "result" key and
            // must not write into it.
            return Bundle.EMPTY;
        }

        // parseCombineData receives the whole data object, with both callback entries.
        return new BundleBuilder().put("result", GroupInfo.parseCombineData(jsonObject)).create();
    }

}
