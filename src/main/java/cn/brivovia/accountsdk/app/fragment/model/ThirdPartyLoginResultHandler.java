/*
 * Handles the response of a QQ or WeChat login for ThirdPartyLoginViewModel and reports the submit
 * for those two types. On success it builds a LoginInfo whose account is the uid as text, and
 * pushes a sync record carrying the third-party nickname and avatar to the LoginSession. It then
 * publishes a UserProfile to the profile observer when LoginManager is initialized. For a new
 * third-party login it also commits a stat event and hands TaskRunner an AvatarLoadTask, which
 * loads the avatar and uploads it with the nickname and reports the result through
 * ProfileFailureCallback. Success or the error is then posted to the listener.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.LoginSession;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.api.ResultCallback;
import cn.brivovia.accountsdk.core.api.model.response.ThirdPartyLoginResult;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.SyncAccountMapper;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.report.LoginReporter;
import cn.brivovia.accountsdk.core.sync.SyncRecord;
import cn.brivovia.accountsdk.core.env.TaskRunner;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;

public final class ThirdPartyLoginResultHandler implements ResultCallback {

    final ThirdPartyLoginViewModel viewModel;
    final String thirdPartyType;
    final LoginParam loginParam;
    final LoginCallback listener;

    public ThirdPartyLoginResultHandler(ThirdPartyLoginViewModel viewModel, String thirdPartyType, LoginParam loginParam, LoginCallback listener) {
        this.viewModel = viewModel;
        this.thirdPartyType = thirdPartyType;
        this.loginParam = loginParam;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean successful, int errorCode, String errorMessage, Object results) {
        ThirdPartyLoginResult result = (ThirdPartyLoginResult) results;
        // Only QQ and WeChat types are reported, and any other thirdPartyType skips reporting.
        // result may be null here, so the new-account flag falls back to false.
        if (LoginType.QQ.value.equals(thirdPartyType)) {
            LoginReporter.reportLoginSubmit(cn.brivovia.accountsdk.library.network.stat.LoginType.QQ_LOGIN, successful, result != null && result.newAccount);
        } else if (LoginType.WECHAT.value.equals(thirdPartyType)) {
            LoginReporter.reportLoginSubmit(cn.brivovia.accountsdk.library.network.stat.LoginType.WEIXIN_LOGIN, successful, result != null && result.newAccount);
        }
        if (successful) {
            LoginInfo info = new LoginInfo();
            info.ucid = result.uid;
            info.loginType = loginParam.loginType;
            // The account is the uid written as a string, so uid 12345 gives "12345".
            info.account = String.valueOf(info.ucid);
            info.serviceTicket = result.serviceTicket;
            info.isNewAccount = result.newAccount;
            info.loginAppName = loginParam.loginAppName;
            info.loginPkgName = loginParam.loginPkgName;
            info.loginTime = System.currentTimeMillis();

            SyncRecord syncRecord = SyncAccountMapper.toSyncAccount(info);
            // These fields are set after SyncAccountMapper builds the record, because the mapper
            // receives only the LoginInfo, which does not hold the third-party nickname or avatar.
            syncRecord.legacyNickname = result.thirdNickName;
            syncRecord.avatarUrl = result.thirdAvatarUrl;

            LoginSession loginSession = ThirdPartyLoginViewModel.getLoginSession(viewModel);
            loginSession.pushSyncData(syncRecord);

            UserProfile profile = new UserProfile();
            profile.ucid = result.uid;
            profile.nickName = result.thirdNickName;
            profile.avatarUri = result.thirdAvatarUrl;

            loginSession = ThirdPartyLoginViewModel.getLoginSession(viewModel);
            // The profile observer is notified only when LoginManager reports that it is
            // initialized. Otherwise this profile is not published.
            if (LoginManager.isInitialized()) {
                loginSession.accountCore.profileObserver.onProfileUpdated(profile);
            }
            if (info.isNewThirdPartyLogin()) {
                ThirdPartyLoginViewModel model = viewModel;
                String serviceTicket = info.serviceTicket;
                long ucid = profile.ucid;
                // This start event carries the ucid, and ProfileFailureCallback later commits the
                // result event with the same ucid.
                StatBuilder.create(10010)
                        .setLevel(StatLevel.TECH)
                        .putLong(0, ucid)
                        .putDimension(1, "u_third_user_st")
                        .commit();
                // A new UserProfileViewModel is created just for this upload.
                UserProfileViewModel profileViewModel = new UserProfileViewModel();
                String avatarUri = profile.avatarUri;
                String nickName = profile.nickName;
                ProfileFailureCallback failureCallback = new ProfileFailureCallback(model, ucid);
                // The task is handed to TaskRunner.execute, and success is posted as soon as that
                // call returns.
                TaskRunner.execute(new AvatarLoadTask(profileViewModel, avatarUri, serviceTicket, nickName, failureCallback));
            }

            viewModel.postLoginSuccess(listener, info);
        } else {
            // Failure uses the request's login type, and no sync record or profile is pushed.
            viewModel.postLoginError(listener, loginParam.loginType, errorCode, errorMessage);
        }
    }

}
