/*
 * Fetches one thread's details by its id. execute posts a body whose data holds only "tid", logs
 * the raw response and hands it to the inherited handleResult. parseResult checks the result and
 * stores the whole data object, parsed by PostsThread, under "thread".
 */
package cn.brivovia.modules.forum.model.operation;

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
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.forum.model.pojo.PostsThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子信息（forum.topic.getThreadInfo）：帖子放 "thread"
 */
public class ForumOperation12005 extends BrivoViaOperation {

    @Override
    public Bundle execute(Context gContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(gContext, strUrl, request);

        Body postBody = OperationHelper.buildPostData(gContext);
        try {
            JSONObject map = new JSONObject();
            // The thread id is read from the request as an int.
            map.put("tid", request.getInt("tid"));
            postBody.setData(map);
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug("%s getThreadInfo result %s", "forum", connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result gResult) throws DataException, ConnectionException, CustomRequestException {
        // A failed check throws DataException instead of returning an empty Bundle.
        if (!gResult.checkResult()) {
            throw new DataException();
        }
        Bundle bundle = new Bundle();
        Object data = gResult.getData();
        // The entire data object is the thread; any other data type leaves the Bundle without a
        // "thread" key.
        if (data instanceof JSONObject) {
            bundle.putParcelable("thread", PostsThread.parse((JSONObject) data));
        }
        return bundle;
    }
}
