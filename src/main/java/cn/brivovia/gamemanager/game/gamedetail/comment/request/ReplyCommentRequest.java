/*
 * Sends a reply to a game comment and reports the server's state plus, on success, the new reply's
 * id. configureRequest sets the reply path and turns off both caches. sendRequest builds the JSON
 * body from the game id, root id, replied-to id and content, and parseResult turns the answer into
 * a Bundle. The fields are set once at construction, so an instance stands for one reply.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.api.CommentRequestConstants;
import cn.brivovia.gamemanager.game.gamedetail.comment.constant.CommentConstants;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a reply to a game comment, never from cache. The answer carries the server's state code
 * and message (and the new reply's id), success or not, for the dialog to show.
 */
public final class ReplyCommentRequest extends BaseNetRequest {

    private final String gameId;
    private final String toReplyId;
    private final String rootId;
    private final String content;

    // The listener is the one the caller hands to execute with this request.
    public ReplyCommentRequest(String gameId, String toReplyId, String rootId, String content, RequestManager.RequestListener2 listener) {
        this.gameId = gameId;
        this.toReplyId = toReplyId;
        this.rootId = rootId;
        this.content = content;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        bundle.putInt(CommentConstants.KEY_RESULT_CODE, result.getStateCode());
        bundle.putString(CommentConstants.KEY_RESULT_MESSAGE, result.getStateMsg());
        // reply_id is put only when checkResult passes and the answer has a data object. A missing
        // replyId reads as 0 through optInt, and Bundle.getInt also gives 0 for an absent key, so
        // a caller cannot tell those cases apart by the value alone.
        if (result.checkResult()) {
            JSONObject data = DensityUtil.parseJsonObject(result.getResult(), "data");
            if (data != null) {
                bundle.putInt("reply_id", data.optInt("replyId"));
            }
        }
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.comment.reply");
        // With caching off, each reply goes to the server.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle sendRequest(Context context, Request request)
            throws cn.brivovia.library.network.datadroid.exception.DataAccessException, cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException,
            cn.brivovia.library.network.datadroid.exception.ResponseException {
        JSONObject object = new JSONObject();
        try {
            object.put(CommentRequestConstants.KEY_GAME_ID, gameId);
            object.put(CommentRequestConstants.KEY_ROOT_ID, rootId);
            object.put("toReplyId", toReplyId);
            object.put(CommentRequestConstants.KEY_CONTENT, content);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, request, 1, object);
    }
}
