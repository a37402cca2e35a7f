/*
 * Builds and parses the vote submission call. execute sends the tid and the "|"-joined option ids
 * to the vote API path, with data and memory caching turned off. parseResult turns the reply into
 * the Bundle that VoteRequestCallback broadcasts.
 */
package cn.brivovia.library.uilib.adapter.vote;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票请求
 */
public final class VoteSubmitRequest extends BaseNetRequest {

    private int tid;

    private String optionIds;

    private boolean allowSms;

    public VoteSubmitRequest(int tid, String optionIds, boolean allowSms) {
        this.tid = tid;
        this.optionIds = optionIds;
        this.allowSms = true;
    }

    @Override
    protected final void setupRequest(Request request) {
        request.setRequestPath("/api/forum.client.vote");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle execute(final Context context, final Request request) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject queryParams = new JSONObject();
        try {
            queryParams.put("tid", tid);
            queryParams.put("optionids", optionIds);
            if (allowSms) {
                queryParams.put("allowSms", 1);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with the fields put before
            // it.
            StatLogger.logError(e);
        }
        return sendRequestDefault(context, request, 1, queryParams);
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        // A failed result check is raised as NetworkTimeoutException, carrying the server's
        // message and code.
        if (!result.checkResult()) {
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
        ResultState state = new ResultState();
        state.code = result.getStateCode();
        state.msg = result.getStateMsg();

        Bundle bundle = new Bundle();
        // "id" holds the submitted tid, which VoteListView.onNotify matches against its voteId.
        // "vote_detail" holds the refreshed detail that onNotify passes to setData.
        bundle.putInt("id", tid);
        bundle.putParcelable("bundle_state_info", state);

        JSONObject dataObj = DensityUtil.getJsonObject(result.getResult(), "data");

        // "tid" is read from the reply's data object; optInt gives 0 when that key is absent.
        bundle.putInt("tid", dataObj.optInt("tid"));
        bundle.putParcelable("vote_detail", VoteDetail.parse(dataObj.optJSONObject("voteDetail")));
        return bundle;
    }

}
