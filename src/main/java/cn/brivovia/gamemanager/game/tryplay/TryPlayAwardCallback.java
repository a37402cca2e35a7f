/*
 * Handles a Boolean award result: true marks the cached trial as done and, while the page is open,
 * shows an eight-second blocking toast; completion and failure are both logged.
 */
package cn.brivovia.gamemanager.game.tryplay;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.ResultCallback;

final class TryPlayAwardCallback implements ResultCallback {

    final TrialStatusCallback statusCallback;

    TryPlayAwardCallback(TrialStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Unboxed directly, so the result must be a non-null Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        if (booleanValue && this.statusCallback.helper.activityStatus != null) {
            // A status of 1 makes isActionAvailable(1) return false afterwards, so the award is
            // not offered again.
            this.statusCallback.helper.activityStatus.deTrailStatus = 1;
        }
        // Logged for both true and false results.
        StatManager.getInstance().recordArgs("try_play_award_complete", "");
        if (!this.statusCallback.helper.activity.isFinishing() && booleanValue) {
            this.statusCallback.helper.activity.showBlockingToast("周年庆试玩送你2元限定代金券，24小时内到账。", "2元", 8000L, true);
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        StatManager.getInstance().recordWithThree("try_play_award_fail", "", "", code + "_" + message);
    }
}
