/*
 * Requests the display names of the member levels in one group. setupRequest turns off both caches
 * and stores the group id in the Request. execute sends the id in the body under "id", and
 * parseResult turns the "list" array into GroupMemberLevel objects stored under "result". A failed
 * state check surfaces as a ConnectionException.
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
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.GroupMemberLevel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGroupMemberLevelNamesTask extends BrivoViaRequestTask {
    private long mGroupId;

    public GetGroupMemberLevelNamesTask(long groupid) {
        mGroupId = groupid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.basic.getLevelNames");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // Stored under "groupId" in the Request, but execute sends it to the server as "id".
        request.put("groupId", mGroupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);

        try {
            JSONObject jo = new JSONObject();
            // Read from the Request, so setupRequest must have run before execute.
            jo.put("id", request.getLong("groupId"));
            postData.setData(jo);
            // Logs the outgoing data object before it is sent.
            NgLog.debug(jo.toString());
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(postData.toString());
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result response) throws DataException, ConnectionException,
            CustomRequestException {
        // Uses checkResultWithoutData instead of checkResult; a missing data object is handled by
        // the null check below.
        if (!response.checkResultWithoutData()) {
            throw new ConnectionException(response.getStateMsg(), response.getStateCode());
        }
        Bundle result = new Bundle();
        result.putString("msg", response.getStateMsg());
        result.putLong("code", response.getStateCode());

        // 数据解析
        JSONObject listJson = (JSONObject) response.getData();
        // With no data or an empty list, the Bundle holds only msg and code and has no "result"
        // key, so callers must allow for that key being absent.
        if (listJson == null) {
            return result;
        }
        JSONArray jsonLevelListArray = listJson.optJSONArray("list");
        if (jsonLevelListArray == null || jsonLevelListArray.length() == 0) {
            return result;
        }
        // Sized to the array length; for example a list of three entries gives three
        // GroupMemberLevel items in server order.
        ArrayList<GroupMemberLevel> arrayList = new ArrayList<GroupMemberLevel>(jsonLevelListArray.length());
        for (int i = 0; i < jsonLevelListArray.length(); i++) {
            JSONObject json = jsonLevelListArray.optJSONObject(i);
            // optInt and optString fall back to 0 and an empty string when a field is missing from
            // an entry.
            GroupMemberLevel levelInfo = new GroupMemberLevel(json.optInt("level"), json.optString("levelName"));
            arrayList.add(levelInfo);
        }
        result.putParcelableArrayList("result", arrayList);
        return result;
    }
}
