/*
 * Receives the result of a request in the phone login flow and reports it through
 * LoginReporter.reportPolicyAccept. It then posts a success or failure task to the UI thread, so
 * SmsRequestCallback is invoked there and not on the thread that delivered the result.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.fragment.view.smslogin.SmsRequester.SmsRequestCallback;
import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.core.api.ResultCallback;
import cn.brivovia.accountsdk.core.report.LoginReporter;

final class PhoneLoginResultCallback implements ResultCallback {

    final PhoneLoginViewModel viewModel;
    final SmsRequestCallback viewCallback;

    PhoneLoginResultCallback(PhoneLoginViewModel viewModel, SmsRequestCallback viewCallback) {
        this.viewModel = viewModel;
        this.viewCallback = viewCallback;
    }

    @Override
    public final void onResult(boolean successful, int errorCode, String errorMessage, Object results) {
        // The report is made before branching, so both outcomes are counted.
        LoginReporter.reportPolicyAccept(successful);
        if (successful) {
            // Posting to ThreadType.UI moves the view callback onto the UI thread, whatever thread
            // delivered this result. Each task reads viewCallback through this instance.
            TaskScheduler.post(ThreadType.UI, new NotifyLoginSuccessTask(this));
        } else {
            TaskScheduler.post(ThreadType.UI, new NotifyLoginFailureTask(this, errorMessage, errorCode));
        }
    }
}
