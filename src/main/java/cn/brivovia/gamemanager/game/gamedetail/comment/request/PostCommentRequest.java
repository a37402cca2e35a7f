/*
 * Sends a user's scored comment on a game and hands back only the server's state. The framework
 * calls configureRequest to set the path and turn off both caches, then sendRequest to build a
 * JSON body from the six fields and post it through sendRequestDefault, and parseResult turns the
 * answer into a Bundle of code and message. The fields are fixed at construction, so each instance
 * stands for one post.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a scored comment on a game, never from cache. The answer carries the server's state code
 * and message, success or not, for the dialog to show.
 */
public final class PostCommentRequest extends BaseNetRequest {

    /**
     * Score travels as a string and recommend as an int; both go into the body unchanged.
     */
    private final String gameId;
    private final String score;
    private final String content;
    private final String gameVersion;
    private final String source;
    private final int recommend;

    // The listener is the one the caller hands to execute with this request.
    public PostCommentRequest(String gameId, String score, String content, String gameVersion, String source, int recommend, RequestManager.RequestListener2 listener) {
        this.gameId = gameId;
        this.score = score;
        this.content = content;
        this.gameVersion = gameVersion;
        this.source = source;
        this.recommend = recommend;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        // Code and message are put whether the post succeeded or failed; the caller tells the two
        // apart by the code.
        Bundle bundle = new Bundle();
        bundle.putInt(CommentConstants.KEY_RESULT_CODE, result.getStateCode());
        bundle.putString(CommentConstants.KEY_RESULT_MESSAGE, result.getStateMsg());
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.comment.addCommentScore");
        // With both caches off, each post reaches the server instead of being answered from a
        // stored reply.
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
            object.put(CommentRequestConstants.KEY_SCORE, score);
            object.put(CommentRequestConstants.KEY_CONTENT, content);
            object.put(CommentRequestConstants.KEY_GAME_VERSION, gameVersion);
            object.put(CommentRequestConstants.KEY_SOURCE, source);
            object.put("recommend", recommend);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, request, 1, object);
    }
}
