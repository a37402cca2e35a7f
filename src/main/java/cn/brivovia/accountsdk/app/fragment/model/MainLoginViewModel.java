/*
 * Holds the per-method login view models, each built the first time it is asked for, and performs
 * service-ticket login against the account API. On success it builds a LoginInfo from the
 * response, writes it into the stored accounts and posts success. On failure it posts the error.
 * In both cases a statistic chosen by the login mode is reported first.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.api.ApiCallback;
import cn.brivovia.accountsdk.core.login.model.ServiceTicketLoginResponse;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.SyncAccountMapper;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.core.sync.SyncAccount;
import cn.brivovia.accountsdk.library.network.stat.Page;

public class MainLoginViewModel extends BaseViewModel {

    /**
     * The children are created lazily by their getters and kept for the life of this model;
     * nothing here clears them.
     */
    private PwdLoginViewModel pwdLoginModel;
    private PhoneLoginViewModel phoneLoginModel;
    private HistoryLoginViewModel historyLoginModel;
    private ThirdPartyLoginViewModel thirdPartyLoginModel;

    public PwdLoginViewModel getPwdLoginViewModel() {
        if (pwdLoginModel == null) {
            pwdLoginModel = new PwdLoginViewModel();
        }
        return pwdLoginModel;
    }

    public PhoneLoginViewModel getPhoneLoginViewModel() {
        if (phoneLoginModel == null) {
            phoneLoginModel = new PhoneLoginViewModel();
        }
        return phoneLoginModel;
    }

    public HistoryLoginViewModel getHistoryLoginViewModel() {
        if (historyLoginModel == null) {
            historyLoginModel = new HistoryLoginViewModel();
        }
        return historyLoginModel;
    }

    public ThirdPartyLoginViewModel getThirdPartyLoginViewModel() {
        if (thirdPartyLoginModel == null) {
            thirdPartyLoginModel = new ThirdPartyLoginViewModel();
        }
        return thirdPartyLoginModel;
    }


    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        AccountSdk manager = AccountContext.getInstance().getAccountSdk();
        // This returns whether the SDK holds saved accounts (its isSyncing); with no SDK, none.
        if (manager != null)
            return manager.isSyncing();
        return false;
    }

    /**
     * 执行登录
     * @param param    登录参数
     * @param callback 登录结果回调
     */
    public void login(@NonNull LoginParam param, @NonNull LoginStateCallback callback) {
        // A plain login always counts as not fast, so its mode is 1 or 2, never 3.
        loginInternal(false, param, callback);
    }

    /**
     * The mode sent with the request is 3 for a fast login; otherwise it is 2 when the user
     * started it by hand and 1 when not. For example, isFastLogin false with isUserManual true
     * gives 2. The same value later chooses which statistic is reported.
     */
    public void loginInternal(final boolean isFastLogin, @NonNull LoginParam param, @NonNull final LoginStateCallback callback) {
        // 历史登录的统计
        final int capturedMode = isFastLogin
                ? 3
                : param.isUserManual ? 2 : 1;

        // Without a last login type, both success and failure are labelled ST.
        final LoginType capturedLoginType = param.lastLoginType != null ? param.lastLoginType : LoginType.ST;

        String appId = AccountContext.getInstance().getLoginFrom();
        String gameVersion = AccountContext.getInstance().getGameVersion();

        AccountApi.getInstance().loginWithServiceTicket(param.serviceTicket, capturedMode, appId, gameVersion, new ApiCallback<ServiceTicketLoginResponse>() {
            @Override
            public void onResult(boolean isOk, int errorCode, String errorMsg, ServiceTicketLoginResponse response) {
                // Mode 3 reports the history-login toggle statistic. Modes 1 and 2 report a page
                // show for the quick history page, with the new-account flag set to false.
                if (capturedMode == 3) {
                    StatReporter.reportHistoryLoginToggle(isOk);
                } else {
                    StatReporter.reportPageShowWithFlags(Page.HISTORY_QUICK_LOGIN, isOk, false);
                }
                if (isOk) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.loginType = capturedLoginType;
                    loginInfo.serviceTicket = response.serviceTicket;
                    loginInfo.ucid = response.ucid;
                    loginInfo.loginTime = System.currentTimeMillis();
                    // The stored account is updated before the success is posted, so it already
                    // holds the new ticket when the callback task is queued.
                    SyncAccount syncAccount = SyncAccountMapper.toSyncAccount(loginInfo);
                    // 更新账户信息
                    getLoginManager().updateAccountInfo(syncAccount);
                    postLoginSuccess(callback, loginInfo);
                } else {
                    postLoginFailure(callback, capturedLoginType, errorCode, errorMsg);
                }
            }
        });
    }

    private AccountSdk getLoginManager() {
        return AccountContext.getInstance().getAccountSdk();
    }
}
