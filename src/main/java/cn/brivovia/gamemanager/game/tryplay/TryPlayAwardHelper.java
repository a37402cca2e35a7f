/*
 * Holds the trial activity status of one game on the try-play page and decides which reward
 * actions it allows. requestStatus fetches that status for the game in itemData; until a status is
 * stored in activityStatus, isActionAvailable returns false for every action. Action 1 needs a
 * logged-in user whose trial is not yet done, while action 2 needs only an enabled activity, and
 * share uses action 2 to decide whether to offer the share dialog on exit. reportEvent is a static
 * helper that posts one trial event with a caller-supplied Boolean callback.
 */
package cn.brivovia.gamemanager.game.tryplay;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.activity.TryPlayActivity;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.GetStatusRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.GetStatusResponse;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.ReportEventRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.ReportEventResponse;
import cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial.TrialStatusService;
import cn.brivovia.library.uilib.adapter.dialog.custom.base.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.base.DialogGravity;
import cn.brivovia.library.uilib.adapter.dialog.custom.confirm.ConfirmDialogBuilder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ResultCallback;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.norrirel.cs.spi.dto.game.trial.TrialGameActivityStatus;

public final class TryPlayAwardHelper {

    /**
     * The page that owns this helper; share builds its dialog on it, and TryPlayShareListener
     * reads its task id and finishes it.
     */
    public final TryPlayActivity activity;

    public final DownLoadItemDataWrapper itemData;

    /**
     * Null until a status response is stored; TryPlayAwardCallback sets deTrailStatus to 1 after a
     * true award result, which closes action 1.
     */
    public TrialGameActivityStatus activityStatus;

    public TryPlayAwardHelper(TryPlayActivity tryPlayActivity, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        this.activity = tryPlayActivity;
        this.itemData = downLoadItemDataWrapper;
    }

    /**
     * Worked cases: a null status or deEnable false gives false for any action; enabled, logged in
     * and deTrailStatus 0 gives true for 1; deTrailStatus 1 gives false for 1 but true for 2; any
     * other action number gives false.
     */
    public final boolean isActionAvailable(int action) {
        if (this.activityStatus == null || !this.activityStatus.deEnable) {
            return false;
        }
        switch (action) {
            case 1:
                // Only a logged-in user who has not finished the trial yet qualifies
                if (!AccountManagerProvider.getInstance().isLoggedIn() || this.activityStatus.deTrailStatus != 0) {
                    return false;
                }
                return true;
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Asks for the trial activity status of this game; TrialStatusCallback stores it and requests
     * the award when action 1 is available.
     */
    public final void requestStatus() {
        // Read once and given to both the request and the callback, so the callback is tied to the
        // game that was asked about.
        int gameId = this.itemData.getGameId();
        GetStatusRequest request = new GetStatusRequest();
        request.data.gameId = gameId;
        NGCall<GetStatusResponse> call = TrialStatusService.INSTANCE.api.getStatus(request);
        call.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
        call.asynExecCallbackOnUI(new TrialStatusCallback(this, gameId));
    }

    /**
     * Static, so it needs no helper instance; the given ucid is sent as the event source, and the
     * event type is passed along with the caller's callback to TrialEventReportCallback.
     */
    public static void reportEvent(int eventType, int gameId, long ucid, ResultCallback<Boolean> resultCallback) {
        TrialStatusService trialService = TrialStatusService.INSTANCE;
        ReportEventRequest request = new ReportEventRequest();
        request.data.eventType = eventType;
        request.data.gameId = gameId;
        request.data.eventSourceUcid = ucid;
        NGCall<ReportEventResponse> call = trialService.api.reportEvent(request);
        call.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
        call.asynExecCallbackOnUI(new TrialEventReportCallback(eventType, resultCallback));
    }

    /**
     * On exit, offers the share dialog when action 2 is available; true when the dialog was shown,
     * and TryPlayShareListener then finishes the page.
     */
    public final boolean share() {
        if (!isActionAvailable(2)) {
            return false;
        }
        // Empty title with a fixed message; the left button is the plain exit and the right button
        // starts sharing.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this.activity);
        builder.setTitle("").setMessage("分享试玩即可领取奖励").setLeftButtonText("退出游戏").showLeftButton(true).setRightButtonText("立即分享").showRightButton(true);
        // Cancelable by back press or an outside touch; TryPlayShareListener receives the button
        // clicks.
        new DialogBuilder<>(this.activity)
                .setContentBuilder(builder.build())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCallback(new TryPlayShareListener(this))
                .setGravity(DialogGravity.CENTER)
                .build()
                .show();
        return true;
    }
}
