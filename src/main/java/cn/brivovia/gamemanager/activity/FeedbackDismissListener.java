/*
 * When the feedback dialog is dismissed, reports a "0" feedback event for the task and game unless
 * the flag says feedback was sent.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

final class FeedbackDismissListener implements CustomDialog.DismissCallback {
    final boolean[] feedbackSubmitted;
    final TryPlayActivity activity;

    FeedbackDismissListener(TryPlayActivity activity, boolean[] submitted) {
        this.activity = activity;
        feedbackSubmitted = submitted;
    }

    @Override
    public final void onDismissed() {
        // FeedbackRequestListener sets index 0 of its array after a successful send; if this is
        // the same array, that send suppresses this report.
        if (!feedbackSubmitted[0]) {
            // Dialog消失，并且用户没有提交过反馈，则上报没填
            TryPlayStat.reportEvent(activity.taskId, "dlg_feedback", "sw_yjfk", activity.gameItem.getGameIdStr(), "0");
        }
    }
}
