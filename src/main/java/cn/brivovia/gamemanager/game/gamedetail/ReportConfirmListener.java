/*
 * Dialog listener for reporting a game. Confirming shows progress, records a confirm stat and
 * sends a report request. The request is built from the reason, game id and extra captured at
 * construction plus the dialog's selected reasons, and the controller receives the result.
 * Cancelling only records a cancel stat.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Build;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.operation.ReportRequest;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.ReportDialog;
import cn.brivovia.library.util.StringUtil;

final class ReportConfirmListener implements ReportDialog.ReportListener {
    final ReportController controller;
    final String reportReason;
    final String reportGameId;
    final String reportExtra;

    ReportConfirmListener(ReportController controller, String reportReason, String reportGameId, String reportExtra) {
        this.controller = controller;
        this.reportReason = reportReason;
        this.reportGameId = reportGameId;
        this.reportExtra = reportExtra;
    }

    @Override
    public final void onConfirm() {
        controller.activity.getActivityHelper().showProgress("正在提交举报中...", controller.activity);
        // Stat strings are backtick-separated fields: action, source, then the reason, closed with
        // a trailing backtick.
        StatManager.getInstance().submit("btn_confirm`xqy_xq_jb`" + reportReason + "`", true);

        String userId = controller.activity.getActivityHelper().userInfo.getUserId();
        String reason = reportReason;
        String gameId = reportGameId;
        String extra = reportExtra;
        String model = StringUtil.orEmpty(Build.MODEL);
        Request request = new Request(2001);
        request.setRequestPath("/tpl/android/tclient/evolution/other/report.html");
        request.setCacheTime(300);
        request.setMemoryCacheEnabled(true);
        // The values are placed under these keys as written: the reason under the gameId key, the
        // game id under the gameName key, the extra under the version key and the reasons checked
        // in the dialog under the content key. Reordering them changes what the server gets.
        request.put(ReportRequest.gameIdParam, reason);
        request.put(ReportRequest.gameNameParam, gameId);
        request.put(ReportRequest.gameVersionParam, extra);
        // The content is read from the dialog at confirm time rather than at construction, so it
        // reflects the user's final selections.
        request.put(ReportRequest.contentParam, controller.activity.getActivityHelper().reportDialog.getSelectedReasons());
        request.put(ReportRequest.modelParam, model);
        // The report type is always "1", and the uid, tel and email fields are sent empty.
        request.put(ReportRequest.reportTypeParam, "1");
        request.put(ReportRequest.uidParam, "");
        request.put(ReportRequest.telParam, "");
        request.put(ReportRequest.emailParam, "");
        // The request goes through the shared request manager, with the controller as the callback
        // for its result.
        NetworkRequestManager.getInstance().sendRequest(request, controller);
    }

    @Override
    public final void onCancel() {
        StatManager.getInstance().submit("btn_cancel`xqy_xq_jb`" + reportReason + "`", true);
    }
}
