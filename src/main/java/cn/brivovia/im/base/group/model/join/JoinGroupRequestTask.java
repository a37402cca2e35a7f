/*
 * Submits an application to join a group, posting the group id and an application text to the
 * applyJoin path. setupRequest stores both in the Request, and execute reads them back into the
 * JSON body. parseResult always returns a Bundle with code and msg, and adds the application state
 * when the answer is for a single group. The id is held as an int, and setupRequest sets no cache
 * flags, leaving the Request's defaults in place.
 */
package cn.brivovia.im.base.group.model.join;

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
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONObject;

/**
 * 申请加入群
 *
 */
public class JoinGroupRequestTask extends BrivoViaRequestTask {

    /**
     * Instance constants that serve both as Request keys and as JSON field names.
     */
    public final String PARAM_GROUP_ID = "groupId";
    public final String PARAM_APPLY_REASON = "content";

    final int mGroupId;
    final String mApplyReason;

    public JoinGroupRequestTask(int groupId, String applyReason) {
        mGroupId = groupId;
        mApplyReason = applyReason;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.member.applyJoin");
        request.put(PARAM_GROUP_ID, mGroupId);
        request.put(PARAM_APPLY_REASON, mApplyReason);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection networkRequest = new BrivoViaConnection(context, url, request);
        Body postObj = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            // Read with getInt, matching the int stored in setupRequest.
            jsonObject.put(PARAM_GROUP_ID, request.getInt(PARAM_GROUP_ID));
            jsonObject.put(PARAM_APPLY_REASON, request.getString(PARAM_APPLY_REASON));
            postObj.setData(jsonObject);
        } catch (Exception e) {
            // A failure here is only logged, and the body is still posted.
            NgLog.d(e);
        }
        networkRequest.setPostText(postObj.toString());
        String result = networkRequest.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // There is no checkResult gate, so failing statuses also return a Bundle, with the code
        // stored as a long.
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject json = (JSONObject) result.getData();
        if (json != null) {
            // "state" is added only when the data has no "list" array, and defaults to 0. With a
            // list, or with no data at all, the Bundle has no "state" key.
            if (json.optJSONArray("list") == null) {
                // 申请加入指定群的结果
                bundle.putInt("state", json.optInt("state", 0));
            }
        }
        return bundle;
    }

    @Override
    public boolean onPostExecute(Request request, Bundle data) {
        // Always false, and unlike the info tasks this one caches nothing.
        return false;
    }
}
