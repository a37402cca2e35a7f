/*
 * Fetches a game's comment scores and evaluation summary in one combined request built by
 * CombineRequestBuilder for the given game id, with data and memory caching enabled for 300 after
 * the base setup. parseResult finds each sub-response in the combined data under the string form
 * of its ApiRequestType ordinal. The parsed CommentScore is stored under result_score and the
 * GameEvaluationSummary under result_export_summary, and any part that is missing or fails to
 * parse is left out.
 */
package cn.brivovia.modules.comment.list.request;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.GameEvaluationSummary;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.modules.comment.list.pojo.CommentScore;

import org.json.JSONObject;

/**
 * 获取评论列表各分数取值
 */
public final class CommentScoreRequest extends AbstractCombineRequest {

    public CommentScoreRequest(int gameId) {
        super(CombineRequestBuilder.buildGameScoreRequests(gameId), 1);
    }

    @Override
    protected final void configureRequest(Request request) {
        super.configureRequest(request);
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // A failed result is not thrown; it simply returns an empty Bundle.
        if (result.checkResult()) {
            JSONObject data = (JSONObject) result.getData();
            // Missing data returns null instead of an empty Bundle, so callers see either form
            // when there is nothing to show.
            if (data == null) {
                return null;
            }

            // Sub-results are keyed by enum position as text, so an ordinal of 3 is looked up
            // under the key "3".
            JSONObject commentScoreJsonObject = data.optJSONObject(
                    String.valueOf(CombineRequestBuilder.ApiRequestType.GET_COMMENT_SCORE.ordinal()));

            // The JSON object goes to CommentScore.parse even when absent; only a non-null score
            // is stored.
            CommentScore commentScore = CommentScore.parse(commentScoreJsonObject);
            if (commentScore != null) {
                bundle.putParcelable("result_score", commentScore);
            }

            JSONObject summaryJsonObject = data.optJSONObject(String.valueOf(
                    CombineRequestBuilder.ApiRequestType.GET_EVALUATION_SUMMARY.ordinal()));
            if (summaryJsonObject != null) {
                GameEvaluationSummary summary = GameEvaluationSummary.parse(summaryJsonObject);
                if (summary != null) {
                    bundle.putParcelable("result_export_summary", summary);
                }
            }
        }

        return bundle;
    }
}
