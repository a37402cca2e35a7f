/*
 * Shows a report dialog for a game and handles its buttons and the report request result. The
 * "show_report_dialog" command reads gameid, gamename and gameversion from the "jsonObj" object
 * inside the "jsonObject" JSON string. If the current activity is a BaseActivityWrapper, it reuses
 * or creates that activity helper's ReportDialog, with this controller as click listener, and
 * shows it. The game's ReportConfirmListener travels in the dialog title view's tag, which onClick
 * reads back to confirm or cancel. The activity field is set only by the command and is read by
 * onClick and handleReportResult, so a command must come before either.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.activity.ActivityHelper;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredCommands;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.operation.ReportRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.ReportDialog;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONObject;

@RegisteredCommands(value = {"show_report_dialog"})
public class ReportController extends BaseController implements View.OnClickListener, RequestManager.RequestListener2 {
    BaseActivityWrapper activity;

    @Override
    public final void handleCommand(String command, Bundle bundle, IResultListener listener) {
        if (!"show_report_dialog".equals(command)) {
            return;
        }
        String jsonObject = bundle.getString("jsonObject");
        String reportGameId = "";
        String reportGameName = "";
        String reportGameVer = "";
        try {
            // An unparsable outer string ends the command with nothing shown; a missing "jsonObj"
            // or key is logged through StatLogger and no dialog opens.
            JSONObject data = new JSONObject(jsonObject);
            try {
                JSONObject info = data.getJSONObject("jsonObj");
                reportGameId = info.getString("gameid");
                reportGameName = info.getString("gamename");
                reportGameVer = info.getString("gameversion");
                Activity pageActivity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                if (pageActivity instanceof BaseActivityWrapper) {
                    this.activity = (BaseActivityWrapper) pageActivity;
                    ActivityHelper activityHelper = this.activity.getActivityHelper();
                    BaseActivityWrapper baseActivityWrapper = this.activity;
                    ReportConfirmListener reportConfirmListener = new ReportConfirmListener(this, reportGameId, reportGameName, reportGameVer);
                    // One dialog per activity helper, created on first use; later commands only
                    // replace the tag, so confirm and cancel act on the most recent game.
                    if (activityHelper.reportDialog == null) {
                        activityHelper.reportDialog = new ReportDialog(baseActivityWrapper, this);
                    }
                    activityHelper.reportDialog.titleView.setTag(reportConfirmListener);
                    activityHelper.reportDialog.show();
                }
            } catch (Exception ex) {
                StatLogger.error(ex);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            // 2001 is the only request type handled; success and error both go to
            // handleReportResult, which decides by the success flag in resultData.
            case 2001:
                handleReportResult(resultData);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int netErrorCode, String msgDesc) {
        switch (request.getRequestType()) {
            case 2001:
                handleReportResult(resultData);
                return;
            default:
                return;
        }
    }

    private void handleReportResult(Bundle resultData) {
        boolean sucess = false;
        try {
            if (resultData != null) {
                // A null bundle or a missing flag counts as failure; only success dismisses the
                // report dialog, and a failure leaves it open.
                sucess = resultData.getBoolean(ReportRequest.submitReportKey, false);
            }
            if (sucess) {
                DensityUtil.showToast("感谢你的参与!");
                this.activity.getActivityHelper().dismissReportDialog();
            } else {
                DensityUtil.showToast("举报失败");
            }
        } catch (Exception exception) {
            StatLogger.warn(exception);
            DensityUtil.showToast("举报失败");
        }
        // The progress dialog is hidden in every outcome, including after an exception.
        ActivityHelper activityHelper = this.activity.getActivityHelper();
        if (activityHelper.progressDialog != null) {
            activityHelper.progressDialog.hide();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel dismisses the dialog before calling onCancel on the tagged listener.
            case R.id.reportButton01:
                this.activity.getActivityHelper().dismissReportDialog();
                ReportDialog.ReportListener listener = (ReportDialog.ReportListener) this.activity.getActivityHelper().reportDialog.titleView.getTag();
                listener.onCancel();
                return;
            case R.id.reportButton02:
                // Confirm is blocked with a toast when there is no network or when
                // getSelectedReasons returns an empty string; only then does the tagged listener's
                // onConfirm run.
                if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
                    DensityUtil.showToast("网络已断开,反馈提交失败");
                    return;
                } else if ("".equals(this.activity.getActivityHelper().reportDialog.getSelectedReasons())) {
                    DensityUtil.showToast("请选择举报内容!");
                    return;
                } else {
                    ReportDialog.ReportListener listener2 = (ReportDialog.ReportListener) this.activity.getActivityHelper().reportDialog.titleView.getTag();
                    listener2.onConfirm();
                    return;
                }
            default:
                return;
        }
    }
}
