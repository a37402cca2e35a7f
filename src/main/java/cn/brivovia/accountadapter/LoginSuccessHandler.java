package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.accountsdk.app.callback.AccountLoginType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * The SID exchange after a login: on success the login is reported and a new account is led to
 * its profile and phone binding; on failure the SDK session is dropped.
 */
final class LoginSuccessHandler implements SidRefreshManager.SidRefreshCallback {
    final AccountInfo accountInfo;
    final LoginFlowCallback parent;

    LoginSuccessHandler(LoginFlowCallback parent, AccountInfo accountInfo) {
        this.parent = parent;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onSuccess() {
        AccountManagerImpl manager = this.parent.manager;
        StatLogger.debug("AccountAdapter### account login success loginType:" + this.accountInfo.getLoginType()
                + " ucid:" + this.accountInfo.getUserId());
        StatManager.getInstance().recordWithThree("signinsuccess", "", this.parent.from, String.valueOf(this.accountInfo.getUserId()));
        manager.onLoginSuccess();
        if (this.parent.callback != null) {
            this.parent.callback.onSuccess();
        }
        if (manager.stateListener != null) {
            manager.stateListener.addListener(AccountManagerImpl.toApiInfo(this.accountInfo));
        }
        // isValid is the SDK's "new account" flag: a new QQ or WeChat account only binds a
        // phone, any other new account first fills in its profile.
        if (this.accountInfo.isValid()) {
            if (this.accountInfo.getLoginType() == AccountLoginType.QQ || this.accountInfo.getLoginType() == AccountLoginType.WECHAT) {
                manager.bindPhone(new LoginBindPhoneListener(this));
            } else {
                manager.requestUserName(new UserNameCallback(manager, this.parent.callback));
            }
        }
    }

    @Override
    public void onFailure(String str) {
        String error = "refresh sid fail " + str;
        this.parent.manager.doLogout(error, null);
        this.parent.onFailed(error, 101);
    }
}
