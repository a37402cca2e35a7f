/*
 * Runs after the user enters a captcha in the verify code dialog. It shows a waiting dialog and
 * sends the captcha key and typed code for verification. It passes itself to
 * CaptchaVerifyResultCallback, which reads the saved post arguments from these fields to resume
 * the post once the code passes. Cancelling the dialog does nothing.
 */
package cn.brivovia.hybird.api.bridge;

import android.app.Activity;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.KeyboardUtils;

import cn.brivovia.modules.forum.view.widget.VerifyCodeDialog;

import elritia.wk.R;

/**
 * 验证码输入完成后提交校验
 */
final class CaptchaVerifyCallback2 implements VerifyCodeDialog.VerifyCodeDialogListener {

    /**
     * These fields hold the arguments of the post that the captcha interrupted.
     * CaptchaVerifyResultCallback passes them unchanged, in this order, to continuePost.
     */
    final Activity activity;
    final BrowserTab browserTab;
    final String content;
    final int flags;
    final int pageIndex;
    final int pageSize;
    final int requestType;
    final String tabName;
    final long timestamp;

    CaptchaVerifyCallback2(Activity activity, BrowserTab browserTab, String content, int requestType, int pageIndex, int pageSize, String tabName, long timestamp, int flags) {
        this.activity = activity;
        this.browserTab = browserTab;
        this.content = content;
        this.requestType = requestType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.tabName = tabName;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final void onConfirm(String captchaKey, String code) {
        // 输入验证码后的loading
        LoadingDialog loadingDialog2 = KeyboardUtils.createLoadingDialog(this.activity, BrivoViaClientApplication.getUpgradedApplication().getString(R.string.wait_check_post));
        KeyboardUtils.showDialog(loadingDialog2);
        // The key returned by the earlier check and the user's code travel together, so the server
        // checks the code against that key.
        Request verifyCaptcha = ApiRequests.verifyCaptcha(captchaKey, code);
        NetworkRequestManager.getInstance().sendRequest(verifyCaptcha, new CaptchaVerifyResultCallback(this, loadingDialog2));
    }

    @Override
    public final void onCancel() {
    }
}
