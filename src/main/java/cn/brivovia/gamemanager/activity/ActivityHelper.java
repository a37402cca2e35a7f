/*
 * Keeps at most one of each dialog per page and builds it on first use, so later calls reuse and
 * reshow the same object instead of stacking new windows. Both show methods return before touching
 * any dialog when the page is null or finishing. The dialog fields are public, so other code can
 * read or replace them. dismissReportDialog acts only on a report dialog that exists and is
 * showing.
 */
package cn.brivovia.gamemanager.activity;

import android.app.Activity;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.uilib.adapter.dialog.ProgressDialog;
import cn.brivovia.library.uilib.adapter.dialog.ReportDialog;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

import elritia.wk.R;

/**
 * 每个页面（BaseActivityWrapper）一份的弹窗持有者：消息框、举报框、进度框在同一页面里复用
 */
public class ActivityHelper {

    public MessageBoxDialog messageBox;
    public ReportDialog reportDialog;
    public ProgressDialog progressDialog;
    /** The signed-in user, as the page's forms (report, feedback) fill it in. */
    public final UserInfo userInfo = new UserInfo();

    public static final class UserInfo {
        /**
         * The signed-in user's id as text ("0" when nobody is signed in).
         */
        public String getUserId() {
            // Asks the account manager on every call, so the text follows sign-in and sign-out
            // without any caching.
            return String.valueOf(AccountManagerProvider.getInstance().getUserId());
        }
    }

    /**
     * Shows the page's progress box with the message (one box per page, reused).
     */
    public void showProgress(String message, Activity activity) {
        // Android does not accept a dialog window on a page that is going away, so nothing is
        // created or shown there.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        if (progressDialog.progressText != null) {
            progressDialog.progressText.setText(message);
        }
        progressDialog.show();
    }

    /**
     * 显示版本更新信息，用户的选择交给 listener
     */
    public void showVersionInfo(String text, MessageBoxDialog.ResultListener listener, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (messageBox == null) {
            messageBox = new MessageBoxDialog(activity);
        }
        messageBox.setTitle(activity.getString(R.string.version_update));
        messageBox.setMessageHtml(text);
        // Each call replaces the listener, so only the latest caller hears the user's choice.
        messageBox.listener = listener;
        messageBox.showDialogWithOptions(true, false);
    }

    public void dismissReportDialog() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }
}
