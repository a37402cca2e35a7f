/*
 * Handles login errors reported by the SDK. Every error is logged when logging is on. Only codes
 * 50051 and 50052 lead to a LoginManager.checkSession call through forceLogout, and any other code
 * is ignored.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.config.SdkEventListener;
import cn.brivovia.accountsdk.core.facade.LogManager;

public class LoginErrorHandlerImpl implements SdkEventListener {
    private static final String TAG = "LoginErrorHandlerImpl";

    @Override
    public void handleLoginError(String errMsg, int errorType) {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logError(TAG, "handleLoginError errMsg:" + errMsg + ", errCode:" + errorType);
        }

        // 仅这两个错误码需要处理
        switch (errorType) {
            case 50051:
            case 50052:
                forceLogout();
                break;
            default:
        }
    }

    private void forceLogout() {
        LoginManager.checkSession();
    }
}
