/*
 * Internal login listener of AccountManager2. It looks up the manager's loginListener on every
 * result, so results go to whichever listener is current. When that field is null, they are
 * silently dropped.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.client.LoginResultListener;
import cn.brivovia.accountsdk.core.model.LoginInfo;

final class LoginResultForwarder implements LoginResultListener {
    final AccountManager2 accountManager;

    LoginResultForwarder(AccountManager2 accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public final void onLoginResult(boolean success, LoginInfo loginInfo) {
        if (this.accountManager.loginListener != null) {
            this.accountManager.loginListener.onLoginResult(success, loginInfo);
        }
    }

}
