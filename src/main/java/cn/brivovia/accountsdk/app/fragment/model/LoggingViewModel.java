/*
 * Routes a login request to the view model that matches its login type. After login it fetches the
 * user's profile, saves it into the stored account in the background, and reports it to the
 * caller. A stopped flag kept by the lifecycle hooks stops profile results from reaching the
 * caller while the owner is stopped.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.SyncAccountMapper;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.sync.SyncAccount;

public class LoggingViewModel extends BaseViewModel {

    /**
     * Set by onStopped and cleared by onResumed. It is false until the first stop.
     */
    private boolean stopped;
    private MainLoginViewModel mainLoginModel;

    /**
     * 执行登录
     *
     * @param param    登录参数
     * @param callback 登录回调
     */
    public void login(@NonNull LoginParam param, @NonNull LoginStateCallback callback) {
        // The main view model is created on first use and then reused, so its lazily built child
        // view models are shared across calls.
        if (mainLoginModel == null) {
            mainLoginModel = new MainLoginViewModel();
        }
        // ST goes to the main model itself, and PHONE, UC, QQ and WECHAT go to its children. Any
        // other type is only logged, and the callback is never called.
        switch (param.loginType) {
            case ST:
                mainLoginModel.login(param, callback);
                break;
            case PHONE:
                mainLoginModel.getPhoneLoginViewModel().loginByPhone(param, callback);
                break;
            case UC:
                mainLoginModel.getPwdLoginViewModel().loginWithPassword(param, callback);
                break;
            case QQ:
            case WECHAT:
                mainLoginModel.getThirdPartyLoginViewModel().exchangeLoginToken(param, callback);
                break;
            default:
                Log.w("LoggingViewModel", "unknown logging: " + param.toString());
                break;
        }
    }

    public void fetchProfile(final LoginInfo loginInfo, final UserProfileCallback callback) {
        AccountSdk manager = AccountContext.getInstance().getAccountSdk();
        if (manager == null) {
            if (callback != null)
                callback.onProfileLoaded(null);
            return;
        }

        // For a new third-party login, the callback is registered as the SDK's listener instead of
        // being called here. No refresh is made, and the stopped flag does not filter it.
        if (loginInfo.isNewThirdPartyLogin()) {
            manager.setLoginListener(callback);
        } else {
            manager.refreshWithToken(loginInfo.serviceTicket, new UserProfileCallback() {
                @Override
                public void onProfileLoaded(UserProfile userProfile) {
                    // A null profile is not saved but is still passed on, unless the owner is
                    // stopped.
                    if (userProfile != null)
                        saveProfile(loginInfo, userProfile);

                    if (!stopped) {
                        if (callback != null)
                            callback.onProfileLoaded(userProfile);
                    }
                }
            });
        }
    }

    private void saveProfile(final LoginInfo loginInfo, final UserProfile userProfile) {
        //更新账户信息
        TaskPool.execute(TaskMode.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                AccountSdk manager = AccountContext.getInstance().getAccountSdk();
                if (manager == null) {
                    return;
                }

                // The account built from the login info gets the display name, avatar and nickname
                // before it is written. If the SDK is gone by the time this task runs, nothing is
                // saved.
                SyncAccount syncAccount = SyncAccountMapper.toSyncAccount(loginInfo);
                syncAccount.setLoginName(userProfile.showName);
                syncAccount.setPortrait(userProfile.avatarUri);
                syncAccount.setNickName(userProfile.nickName);
                manager.updateAccountInfo(syncAccount);
            }
        });
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        stopped = false;
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        this.stopped = true;
    }
}
