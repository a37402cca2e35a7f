package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.accountsdk.app.callback.AccountListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Result of the SDK login: on success the service ticket is exchanged for a SID before anyone is
 * told; a failure reaches the caller's AccountCallback.
 */
final class LoginFlowCallback implements AccountListener {
    final AccountCallback callback;
    final String from;
    final AccountManagerImpl manager;

    /**
     * Stands in for a caller that passed no callback, so later steps need no null checks.
     */
    static final AccountCallback NO_CALLBACK = new AccountCallback() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFailure(String str) {
        }

        @Override
        public void onSuccess() {
        }
    };

    LoginFlowCallback(AccountManagerImpl manager, String from, AccountCallback callback) {
        this.manager = manager;
        this.from = from;
        this.callback = callback != null ? callback : NO_CALLBACK;
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        if (accountInfo == null) {
            this.manager.doLogout("loginInfo is null", null);
            onFailed("loginInfo is null", 100);
            return;
        }
        // AccountSdk2 hands the service ticket over in the nickname slot.
        this.manager.sidRefreshManager.refreshSid((int) accountInfo.getUserId(), accountInfo.getNickname(),
                new LoginSuccessHandler(this, accountInfo));
    }

    /**
     * The SDK reports a closed login page this way.
     */
    @Override
    public void onLoginFailure(String reason) {
        StatManager.getInstance().recordWithThree("signincancel", "", this.from, reason);
        StatLogger.debug("AccountAdapter### account login cancel");
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onEventReport(String loginType, String message, int code) {
        onFailed(message, code);
        // 50051: the SDK's cached service ticket has expired, so its session is dropped.
        if (code == 50051) {
            this.manager.doLogout("sdk_st_expired", null);
        }
    }

    void onFailed(String message, int code) {
        StatManager.getInstance().recordWithThree("signinfail", "", this.from, code + " " + message);
        StatLogger.debug("AccountAdapter### account login fail errorCode: %d, errorMsg: %s", code, message);
        if (this.callback != null) {
            this.callback.onFailure(message);
        }
    }
}
