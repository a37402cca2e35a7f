/*
 * Completes a third-party sign-in by exchanging the token and open id held in a LoginParam for an
 * account through AccountApi. On success it builds a LoginInfo and pushes a SyncAccount and a
 * UserProfile to the AccountSdk from AccountContext. For a new third-party login it also uploads
 * the third-party avatar and nickname through a UserProfileViewModel, reporting one stat before
 * the upload and one after. It also offers a check for whether a package is installed.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.api.ApiCallback;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.login.model.ThirdPartyUserInfo;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.SyncAccountMapper;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.core.sync.SyncAccount;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;
import cn.brivovia.accountsdk.library.network.stat.Page;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;

public class ThirdPartyLoginViewModel extends BaseViewModel {

    private static final String TAG = "ThirdPartyLoginViewModel";

    /**
     * The type name is computed once and reused both for the API call and for choosing which page
     * stat to report.
     */
    public void exchangeLoginToken(final LoginParam param, final LoginStateCallback callback) {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "enter exchangeLoginToken");
        }

        final String loginTypeName = param.loginType.typeName();

        String extraToken = param.getExtraToken();
        String extraOpenId = param.getExtraOpenId();
        AccountApi.getInstance().loginWithThirdAuthCode(extraToken, loginTypeName, extraOpenId,
                AccountContext.getInstance().getClientInfo(),
                new ApiCallback<ThirdPartyUserInfo>() {
                    @Override
                    public void onResult(boolean isSuccess, int code, String msg, @Nullable ThirdPartyUserInfo data) {
                        // Only QQ and WeChat report a page stat; other third-party types report
                        // nothing here. The new-account flag is false whenever data is null.
                        if (LoginType.QQ.typeName().equals(loginTypeName)) {
                            StatReporter.reportPageShowWithFlags(Page.QQ_LOGIN, isSuccess, data != null && data.isNewAccount);
                        } else if (LoginType.WECHAT.typeName().equals(loginTypeName)) {
                            StatReporter.reportPageShowWithFlags(Page.WEIXIN_LOGIN, isSuccess, data != null && data.isNewAccount);
                        }

                        // data is dereferenced only in this branch, so a successful response must
                        // carry a non-null ThirdPartyUserInfo.
                        if (isSuccess) {
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.ucid = data.ucid;
                            loginInfo.loginType = param.loginType;
                            // A third-party login has no typed account, so the ucid as text serves
                            // as the account; for example, ucid 1001 gives "1001".
                            loginInfo.account = String.valueOf(loginInfo.ucid);
                            loginInfo.serviceTicket = data.serviceTicket;
                            loginInfo.isNewAccount = data.isNewAccount;
                            loginInfo.loginAppName = param.loginAppName;
                            loginInfo.loginPkgName = param.loginPkgName;
                            loginInfo.loginTime = System.currentTimeMillis();

                            // The SyncAccount is derived from the completed LoginInfo, and the
                            // third-party fields are then set on that copy before it is sent.
                            SyncAccount account = SyncAccountMapper.toSyncAccount(loginInfo);
                            account.setPortrait(data.thirdNickName);
                            account.setNickName(data.thirdAvatarUrl);

                            getAccountService().updateAccountInfo(account);

                            UserProfile userProfile = new UserProfile();
                            userProfile.ucid = data.ucid;
                            userProfile.nickName = data.thirdNickName;
                            userProfile.avatarUri = data.thirdAvatarUrl;

                            getAccountService().updateProfile(userProfile);

                            // LoginInfo.isNewThirdPartyLogin decides whether the upload runs. The
                            // upload is started before success is posted, and its outcome does not
                            // reach the login callback.
                            if (loginInfo.isNewThirdPartyLogin()) {
                                updateUserProfile(loginInfo.serviceTicket, userProfile);
                            }

                            postLoginSuccess(callback, loginInfo);
                        } else {
                            postLoginFailure(callback, param.loginType, code, msg);
                        }
                    }
                });
    }

    /**
     * Reports stat 10010 with the ucid before the upload and 10011 with the ucid and the upload
     * result afterwards, so the two can be paired by ucid. Upload type 3 is passed through as
     * given.
     */
    public void updateUserProfile(String serviceTicket, final UserProfile userProfile) {
        final long ucid = userProfile.ucid;
        StatBuilder.of(10010).setType(StatLevel.TECH)
                .put(0, ucid)
                .put(1, "u_third_user_st").report();

        UserProfileViewModel viewModel = new UserProfileViewModel();
        viewModel.uploadAvatarFromUrl(serviceTicket, userProfile.avatarUri, userProfile.nickName, 3, new UserProfileModel.UploadCallback() {
            @Override
            public void onUploadResult(int result, String msg) {
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logDebug("", "onUserProfileUpdateResult,code:" + (result == 1) + " - msg:" + msg);
                }

                StatBuilder.of(10011).setType(StatLevel.TECH)
                        .put(0, ucid)
                        .put(1, "u_third_user_fn")
                        .put(2, result).report();
            }
        });
    }

    /**
     * Returns true only when the package manager resolves the package. A null or empty name
     * returns false without a lookup, and NameNotFoundException is treated as not installed.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return packageInfo != null;
    }

    private AccountSdk getAccountService() {
        return AccountContext.getInstance().getAccountSdk();
    }
}
