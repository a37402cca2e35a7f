/*
 * Shows a toast asking the user to log in again: the expired-session message for code 50051, and
 * the kicked-out message for any other code.
 */
package cn.brivovia.accountsdk.app;

import cn.brivovia.accountsdk.app.fragment.util.ToastUtils;

final class LoginExpiredNotifier implements Runnable {
    final VerifyCodeCallback parent;
    final int code;

    LoginExpiredNotifier(VerifyCodeCallback parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public void run() {
        String msg = "账号被踢出，请重新登录";
        if (code == 50051) {
            msg = "登录态已失效，请重新登录";
        }

        ToastUtils.showToast(msg);
    }
}
