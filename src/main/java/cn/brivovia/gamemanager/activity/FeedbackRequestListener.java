/*
 * Receives the reply to the feedback submission sent by FeedbackDialogClickListener. On success it
 * marks feedback as submitted, hides the keyboard, thanks the user, closes the dialog and reports
 * a "1" feedback event. On error it only shows a network-failure toast and leaves the dialog open
 * for another try.
 */
package cn.brivovia.gamemanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.util.KeyboardUtils;

final class FeedbackRequestListener implements RequestManager.RequestListener2 {
    final CustomDialog dialog;
    final FeedbackDialogClickListener owner;

    FeedbackRequestListener(FeedbackDialogClickListener owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Set first, before the dialog is closed, so the flag is already true by the time the
        // dismissal is handled.
        owner.submittedFlag[0] = true;
        KeyboardUtils.hideKeyboard((View) owner.inputText);
        owner.inputText.clearFocus();
        Toast.makeText(owner.activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
        dialog.close();
        TryPlayStat.reportEvent(owner.activity.taskId, "dlg_feedback", "sw_yjfk", owner.activity.gameItem.getGameIdStr(), "1");
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errCode, int type2, String errStr) {
        Toast.makeText(owner.activity, "网络异常，反馈失败", Toast.LENGTH_SHORT).show();
    }
}
