/*
 * Handles the result of exchanging the session for a verifyCode. A non-empty verifyCode goes to
 * onAuthResult with the forceLogin flag. Codes 50051 and 50052 queue a toast and ask PullUpManager
 * for a fresh login. Any other failure reaches onAccountInfo as code 103. Each outcome is first
 * reported as a pull-up login submit.
 */
package cn.brivovia.accountsdk.app;

import android.text.TextUtils;

import cn.brivovia.accountsdk.app.api.AuthCallback;
import cn.brivovia.accountsdk.app.bean.ApiResult;
import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.core.api.model.response.VerifyCodeInfo;
import cn.brivovia.accountsdk.core.net.ResultCallback;
import cn.brivovia.accountsdk.core.report.LoginReporter;
import cn.brivovia.accountsdk.library.network.stat.LoginType;

/**
 * 用于verifyCode转换
 * 
 */
final class VerifyCodeCallback implements ResultCallback {

    final PullUpManager callback;
    final AuthCallback authCallback;
    final boolean forceLogin;

    VerifyCodeCallback(PullUpManager callback, AuthCallback authCallback, boolean forceLogin) {
        this.callback = callback;
        this.authCallback = authCallback;
        this.forceLogin = forceLogin;
    }

    @Override
    public void onResult(boolean success, int errorCode, String errorMsg, Object resultData) {
        VerifyCodeInfo result = (VerifyCodeInfo) resultData;
        // Failure covers a false success flag, a null result, or a null or empty verifyCode, so
        // the success flag alone is not enough.
        if (!(success && (result != null) && !TextUtils.isEmpty(result.verifyCode))) {
            LoginReporter.reportLoginSubmit(LoginType.PULLUP_LOGIN, false, false);
            // 50051：登录态已失效，50052：账号被踢出
            if (errorCode == 50051
                    || errorCode == 50052) {
                Logger.info("BG-PULL-UP", "用户ST失效或被踢出，让用户重新登录，然后授权");
                // The toast is only queued on the UI thread, while requestLogin runs at once on
                // the calling thread.
                TaskScheduler.execute(ThreadType.UI, new LoginExpiredNotifier(this, errorCode));
                // 让用户登录
                callback.requestLogin("", authCallback);
            } else {
                // 换取失败
                Logger.info("BG-PULL-UP", "换verifycode失败");
                ApiResult errorInfo = new ApiResult();
                errorInfo.code = 103;
                // Keeps the original error inside the message: errorCode 500 with errorMsg
                // "timeout" gives msg "500:timeout" under code 103.
                errorInfo.msg = errorCode + ":" + errorMsg;
                authCallback.onAccountInfo(errorInfo);
            }
        } else {
            LoginReporter.reportLoginSubmit(LoginType.PULLUP_LOGIN, true, false);
            // 换verify成功之后，则回调后台，进行授权
            Logger.info("BG-PULL-UP", "换verifycode成功");
            authCallback.onAuthResult(result.verifyCode, forceLogin);
        }
    }
}
