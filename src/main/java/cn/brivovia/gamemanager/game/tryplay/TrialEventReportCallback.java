/*
 * Network callback for a trial activity event report. On success it casts the response to
 * ReportEventResponse and hands its boolean data to the supplied ResultCallback. On error it
 * forwards the NGState code and message to the callback as a failure. Both paths log first, tagged
 * with the event type.
 */
package cn.brivovia.gamemanager.game.tryplay;

import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.ReportEventResponse;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

/**
 * 领取游戏试玩活动奖励回调
 */
final class TrialEventReportCallback extends NGStateCallback {
    /**
     * Appears only in the log text of both callbacks; it does not change what is passed on.
     */
    final int type;

    final ResultCallback callback;

    TrialEventReportCallback(int type, ResultCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Call call, NGResponse response) {
        ReportEventResponse tpResp = (ReportEventResponse) response;
        boolean result = tpResp.result.data;
        StatLogger.debug("TryPlayEvent requestGetAward onSuccess type=" + type + " result=" + result);
        // The caller receives only the boolean; the rest of the response is dropped.
        callback.onSuccess(result);
    }

    @Override
    public void onError(Call call, NGState state) {
        StatLogger.error("TryPlayEvent requestGetAward onError type=" + type + " " + state.code + " " + state.msg);
        callback.onFailure(state.code, state.msg);
    }
}
