/*
 * Sends the cancel-displayed-game-role call for one official group, identified by groupId.
 * setupRequest stores the id on the request, execute copies it into the JSON payload passed to
 * commonExecute, and parseResult maps the reply to a Bundle.
 */
package cn.brivovia.im.biz.group.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消官方群显示接口
 */
public class OfficalGroupCancelDisplayedGameRequestTask extends BrivoViaRequestTask {

    public final String PARAM_GROUP_ID = "groupId";

    private long groupId;

    public OfficalGroupCancelDisplayedGameRequestTask(long groupId) {
        super();
        this.groupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.officalGroup.cancelDisplayedGameRole");

        // Memory and data caching are turned off for this state-changing call.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(PARAM_GROUP_ID, this.groupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        // 构建请求数据
        JSONObject jsData = new JSONObject();
        try {
            // The id is read back from the request rather than from the field. If putting it
            // fails, the error is only logged and the call goes ahead with the payload as built.
            jsData.put("groupId", request.getLong(PARAM_GROUP_ID));
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        return commonExecute(context, request, 3, jsData);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed result becomes a CustomRequestException carrying the server's message and code.
        // On success the Bundle holds only "code" and "msg".
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        return bundle;
    }

}
