/*
 * Runs a password login through AccountApi and turns the result into a stored LoginInfo. On
 * success the returned ticket and uid are combined with the account from the request, saved
 * through the AccountSdk held by AccountContext, and passed to postLoginSuccess. On failure the
 * server code and message go to postLoginFailure together with the param's login type.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.api.ApiCallback;
import cn.brivovia.accountsdk.core.login.model.ServiceTicketInfo;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.stat.Page;

public class PwdLoginViewModel extends BaseViewModel {

    /**
     * param must carry account and passwd; the client info and extended info are read from
     * AccountContext at call time.
     */
    public void loginWithPassword(final LoginParam param, final LoginStateCallback callback) {
        AccountApi.getInstance().loginWithPassword(param.account, param.passwd,
                AccountContext.getInstance().getClientInfo(), AccountContext.getInstance().getClientExtInfo(), new ApiCallback<ServiceTicketInfo>() {
                    @Override
                    public void onResult(boolean isSuccess, int code, String msg, ServiceTicketInfo data) {
                        // The stat is reported before branching, so failures are counted too; the
                        // third flag is always false for password logins.
                        StatReporter.reportPageShowWithFlags(Page.PASSWD_LOGIN, isSuccess, false);

                        if (isSuccess) {
                            LoginInfo loginInfo = new LoginInfo();
                            // data is dereferenced only on success, so a successful result must
                            // carry a non-null ServiceTicketInfo.
                            loginInfo.ucid = data.getUid();
                            loginInfo.serviceTicket = data.getServiceTicket();
                            loginInfo.account = param.account;
                            loginInfo.loginType = LoginType.UC;
                            loginInfo.loginTime = System.currentTimeMillis();

                            // The record is persisted first, and then the same object is handed to
                            // the success path.
                            getAccountService().saveLoginInfo(loginInfo);
                            postLoginSuccess(callback, loginInfo);
                        } else {
                            postLoginFailure(callback, param.loginType, code, msg);
                        }
                    }
                });
    }

    private AccountSdk getAccountService() {
        return AccountContext.getInstance().getAccountSdk();
    }
}
