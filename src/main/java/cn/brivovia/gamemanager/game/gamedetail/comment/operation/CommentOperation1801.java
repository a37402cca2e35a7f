/*
 * Sends one comment or reply post and turns the answer into a small result bundle. execute builds
 * the URL and the connection from the request and copies every request parameter into a JSON
 * object, which becomes the body's data. It posts the body as text and hands the response body to
 * the inherited handleResult. The parseResult override keeps only the state code and message under
 * the CommentConstants keys, so callers compare the code with RESULT_CODE_SUCCESS themselves.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.constant.CommentConstants;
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

import org.json.JSONObject;

/**
 * 发表评论/回复 (request type 1801): posts the request's parameters as data to its path, and hands
 * back the server's state code and message, success or not, for the dialog to show.
 */
public class CommentOperation1801 extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject jsonData = new JSONObject();
        try {
            Bundle params = request.getParams();
            // Each key of the request's params becomes a JSON field with the same name and value.
            for (String key : params.keySet()) {
                jsonData.put(key, params.get(key));
            }
            body.setData(jsonData);
        } catch (Exception e) {
            // A failure while copying is only logged. setData is then skipped, and the body is
            // still posted without the parameters.
            NgLog.warn(e);
        }
        connection.setPostText(body.toString());

        NetworkConnection.ConnectionResult result = connection.execute();
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // The code is passed on unchanged whatever its value, so a failed post is still returned
        // as a normal bundle rather than an exception.
        bundle.putInt(CommentConstants.KEY_RESULT_CODE, result.getStateCode());
        bundle.putString(CommentConstants.KEY_RESULT_MESSAGE, result.getStateMsg());
        return bundle;
    }
}
