/*
 * Callback for the trial activity status request of one game. On success it logs the three status
 * flags. Unless the helper's activity is finishing, it also stores the status on the helper. If
 * helper.isActionAvailable(1) then holds, it records a stat and sends event type 1 through
 * TryPlayAwardHelper.reportEvent, with a TryPlayAwardCallback built around this object. Errors are
 * only logged, so the helper keeps whatever status it had.
 */
package cn.brivovia.gamemanager.game.tryplay;

import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.GetStatusResponse;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.norrirel.cs.spi.dto.game.trial.TrialGameActivityStatus;

/**
 * 获取试玩游戏活动信息回调
 */
public class TrialStatusCallback extends NGStateCallback {
    final TryPlayAwardHelper helper;

    final int gameId;

    public TrialStatusCallback(TryPlayAwardHelper helper, int gameId) {
        this.helper = helper;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess(Call call, NGResponse response) {
        GetStatusResponse tpResp = (GetStatusResponse) response;
        TrialGameActivityStatus result = tpResp.result.data;
        StatLogger.debug("TryPlayEvent getActivityInfo onSuccess gameId=" + gameId + " result=[" + result.deEnable + "," + result.deTrailStatus + "," + result.deShareStatus + "]");
        // A response arriving after the page began finishing is dropped entirely: the status is
        // not stored and no event is sent.
        if (!helper.activity.isFinishing()) {
            helper.activityStatus = result;
            if (helper.isActionAvailable(1)) {
                StatManager.getInstance().recordArgs("try_play_award_request", "");
                // Event type 1 matches the action checked just above. The third argument is passed
                // as zero.
                TryPlayAwardHelper.reportEvent(1, gameId, 0L, new TryPlayAwardCallback(this));
            }
        }
    }

    @Override
    public void onError(Call call, NGState state) {
        StatLogger.error("TryPlayEvent getActivityInfo onError gameId=" + gameId + " " + state.code + " " + state.msg);
    }
}
