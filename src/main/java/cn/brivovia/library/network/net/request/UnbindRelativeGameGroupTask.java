/*
 * Sends a request that unbinds a group by its id and reports the server's state code and message.
 * setupRequest stores the id on the Request, and execute reads it back from there to build the
 * JSON body, posting to server 3. The reply text goes to the inherited handleResult, and
 * parseResult maps a Result into a Bundle.
 */
package cn.brivovia.library.network.net.request;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * 解绑关联群组
 */
public class UnbindRelativeGameGroupTask extends BrivoViaRequestTask {
    public final String PARAM_GROUP_ID = "groupId";

    final long mGroupId;//群组id

    public UnbindRelativeGameGroupTask(long groupId) {
        mGroupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/game.group.unbind");
        // The body is built from this stored value, not from mGroupId directly.
        request.put(PARAM_GROUP_ID, mGroupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // Server 3 is chosen by number here instead of through a host parameter.
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);

        try {
            JSONObject jo = new JSONObject();
            jo.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
            data.setData(jo);
        } catch (Exception e) {
            NgLog.error(e);
        }
        conn.setPostText(data.toString());
        return handleResult(request, conn.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Code and message are copied whether or not the state shows success, under the keys
        // resultCode and msgs; callers must check the code themselves.
        bundle.putLong("resultCode", result.getStateCode());
        bundle.putString("msgs", result.getStateMsg());
        return bundle;
    }

    @Override
    public boolean onPostExecute(Request request, Bundle bundle) {
        return false;
    }
}
