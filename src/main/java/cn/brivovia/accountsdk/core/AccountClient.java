/*
 * Wraps the static LoginManager and two per-instance helpers: a UserProfileModel for profile work
 * and an AccountSyncManager for account records. init must run first, because it sets up
 * LoginManager (including the task executor) and creates both helpers. The profile, upload,
 * suggest-info and verify methods share one pattern: check the login state, read the service
 * ticket from LoginInfo, call the profile model, then repost the result with
 * TaskExecutorHolder.submitTask. Their early failures also go through submitTask, so those
 * callbacks are delivered through the executor. The sync methods run their work through
 * TaskExecutorHolder.execute.
 */
package cn.brivovia.accountsdk.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.core.config.AccountConfig;
import cn.brivovia.accountsdk.core.facade.TaskExecutorHolder;
import cn.brivovia.accountsdk.core.login.model.NickNameSuggestion;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.NeedSetInfo;
import cn.brivovia.accountsdk.core.model.SyncAccountMapper;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.core.sync.AccountSyncManager;
import cn.brivovia.accountsdk.core.sync.SyncAccount;
import cn.brivovia.accountsdk.library.network.common.StatusCodes;

import java.util.List;

public class AccountClient {

    /**
     * Built in init from the config store and null before that, so any method that calls through
     * it must not run before init.
     */
    private UserProfileModel profileManager;
    /**
     * Also null until init; the sync methods check for null and report -1 or do nothing.
     */
    private AccountSyncManager syncManager;


    /**
     * 初始化
     */
    public void init(@NonNull AccountConfig config) {
        // LoginManager.init ignores repeat calls, but the two fields below are rebuilt on every
        // call to this method, while LoginManager keeps the first config.
        LoginManager.init(config);
        profileManager = new UserProfileModel(config.getStore());
        boolean isDebug = config.isDebug();
        syncManager = new AccountSyncManager(config.getContext(), isDebug);
    }

    /**
     * Reports only LoginManager's flag, not whether this instance's fields have been set.
     */
    public boolean isInitialized() {
        return LoginManager.isInitialized();
    }

    /**
     * 唤起登录界面
     */
    public void login(Bundle extras, LoginStateCallback callback) {
        // extras may be null; its auto-login and switch-login flags decide which message code
        // LoginManager sends.
        LoginManager.loginWithExtras(extras, callback);
    }

    /**
     * 注销
     *
     * @param callback 退出完成回调
     */
    public void logout(OperationCallback callback) {
        // Clears the cache synchronously, before the logout request is queued, so cached profile
        // data is gone before the callback reports any outcome.
        getProfileManager().clearAllCaches();
        LoginManager.logout(callback);
    }

    /**
     * 保存用户信息
     *
     * @param profile
     */
    public void saveProfile(UserProfile profile) {
        getProfileManager().saveProfileToCache(profile);
    }

    /**
     * 获取用户信息，如果本地没有缓存，会从服务端获取
     *
     * @param callback
     */
    public void fetchProfile(final UserProfileCallback callback) {
        // Skips the login checks that fetchProfileWithRetry makes and passes refresh as false with
        // a blank ticket.
        fetchProfileWithTicket(false, "", callback);
    }

    /**
     * 从内存中获取用户信息
     */
    public UserProfile getUserProfile() {
        // Runs synchronously on the caller's thread; it is not reposted through the executor.
        return getProfileManager().getProfileOrLoad();
    }

    /**
     * 获取用户信息，如果本地没有缓存，会从服务端获取
     *
     * @param refresh
     * @param callback
     */
    public void fetchProfileWithRetry(boolean refresh, final UserProfileCallback callback) {
        // Both early exits deliver null, so a caller can't tell "not logged in" from "no profile".
        if (!isLoggedIn()) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onProfileLoaded(null);
                }
            });
            return;
        }
        LoginInfo info = getLoginInfo();
        if (info == null) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onProfileLoaded(null);
                }
            });
            return;
        }
        fetchProfileWithTicket(refresh, info.serviceTicket, callback);
    }

    public void fetchProfileWithTicket(boolean refresh, String ticket, final UserProfileCallback callback) {
        // The inner callback reposts the result with submitTask, so the caller's callback runs
        // through the executor whichever thread loadProfile answers on.
        getProfileManager().loadProfile(refresh, ticket, new UserProfileCallback() {
            @Override
            public void onProfileLoaded(final UserProfile profile) {
                TaskExecutorHolder.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProfileLoaded(profile);
                    }
                });
            }
        });
    }

    /**
     * 上传头像
     *
     * @param bmp
     * @param sex
     * @param age
     * @param userName
     * @param birthday
     * @param callback
     */
    public void uploadAvatar(Bitmap bmp, final long sex, final String userName, final int age, final int birthday, final UserProfileModel.UploadCallback callback) {
        // A caller that is not logged in gets -2 and a missing LoginInfo gets -9999, each with the
        // message StatusCodes returns for that code.
        if (!isLoggedIn()) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadResult(-2, StatusCodes.getErrorMessage(-2));
                }
            });
            return;
        }
        LoginInfo info = getLoginInfo();
        if (info == null) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadResult(-9999, StatusCodes.getErrorMessage(-9999));
                }
            });
            return;
        }
        // The ticket is put before the method's own arguments, and the upload result is reposted
        // through the executor like the other calls.
        getProfileManager().updateUserInfo(info.serviceTicket, bmp, sex, userName, age, birthday, new UserProfileModel.UploadCallback() {
            @Override
            public void onUploadResult(final int code, final String message) {
                TaskExecutorHolder.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadResult(code, message);
                    }
                });
            }
        });
    }

    /**
     * 获取用户信息管理类，如果嫌api太少的话吧
     */
    public UserProfileModel getProfileManager() {
        // Returns null if init has not run.
        return profileManager;
    }

    /**
     * Same check-then-call pattern as uploadAvatar; the suggestion content is null on both early
     * failures.
     */
    public void fetchAccountInfo(final UserProfileModel.SuggestInfoCallback callback) {
        if (!isLoggedIn()) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onSuggestInfo(-2, StatusCodes.getErrorMessage(-2), null);
                }
            });
            return;
        }
        LoginInfo info = getLoginInfo();
        if (info == null) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onSuggestInfo(-9999, StatusCodes.getErrorMessage(-9999), null);
                }
            });
            return;
        }
        getProfileManager().getSuggestInfo(info.serviceTicket, new UserProfileModel.SuggestInfoCallback() {
            @Override
            public void onSuggestInfo(final int code, final String message, final NickNameSuggestion content) {
                TaskExecutorHolder.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuggestInfo(code, message, content);
                    }
                });
            }
        });
    }

    /**
     * 是否已登录
     */
    public boolean isLoggedIn() {
        // Throws RuntimeException before init; otherwise true when the session store holds a
        // service ticket.
        return LoginManager.isLoggedIn();
    }


    /**
     * Returns the state machine's isLogining value.
     */
    public boolean isHandlerReady() {
        return LoginManager.isHandlerReady();
    }

    /**
     * 是否有登录动作在进行
     */
    public boolean isLoginRunning() {
        // Returns the state machine's isSwitching value, which checkSession also reads before
        // clearing the session.
        return LoginManager.isLoginRunning();
    }

    /**
     * 获取登录信息，如果没有登录返回null
     */
    public LoginInfo getLoginInfo() {
        return LoginManager.getLoginInfo();
    }

    /**
     * 获取存储的登录信息，如果之前登录过，即使现在已退出也有机会返回
     */
    public LoginInfo getStoredLoginInfo() {
        return LoginManager.getStoredLoginInfo();
    }

    /**
     * 获取同步视号列表
     *
     * @param callback
     */
    public void loadSyncAccounts(final boolean force, final SyncCallback callback) {
        // This error goes to the caller's thread with code -1 and an empty message, unlike the
        // success path, which runs inside the executor.
        if (syncManager == null) {
            callback.onError(-1, "");
            return;
        }
        TaskExecutorHolder.execute(new Runnable() {
            @Override
            public void run() {
                // The force flag is passed unchanged to syncAccounts.
                List<SyncAccount> accounts = syncManager.syncAccounts(force);
                callback.onSuccess(accounts);
                // Runs after the callback; a null list counts as 0, so three accounts set 3.
                StatReporter.setSourceId((accounts == null ? 0 : accounts.size()));
            }
        });
    }

    /**
     * 获取本地登录记录
     *
     * @param callback
     */
    public void loadLocalAccounts(final boolean needAll, final SyncCallback callback) {
        if (syncManager == null) {
            callback.onError(-1, "");
            return;
        }
        TaskExecutorHolder.execute(new Runnable() {
            @Override
            public void run() {
                // Same flow as loadSyncAccounts, but reads local records with needAll.
                List<SyncAccount> accounts = syncManager.loadAccounts(needAll);
                callback.onSuccess(accounts);
                StatReporter.setSourceId((accounts == null ? 0 : accounts.size()));
            }
        });
    }

    /**
     * 是否有同步账号记录
     */
    public boolean isSyncReady() {
        if (syncManager == null) {
            return false;
        }
        // False before init; otherwise it defers to the sync manager.
        return syncManager.hasAccounts();
    }

    /**
     * 添加登录记录到同步列表
     *
     * @param loginInfo 需要同步的视号的LoginInfo
     */
    public void addSyncAccount(LoginInfo loginInfo) {
        if (syncManager == null) {
            return;
        }
        // Converts the LoginInfo with SyncAccountMapper before adding it; addSyncRecord takes an
        // already built SyncAccount.
        SyncAccount rawAccount = SyncAccountMapper.toSyncAccount(loginInfo);
        syncManager.addRecord(rawAccount);
    }

    public void addSyncRecord(SyncAccount rawAccount) {
        if (syncManager == null) {
            return;
        }
        syncManager.addRecord(rawAccount);
    }


    /**
     * 获取缓存的UserProfile
     */
    public UserProfile getCachedProfile() {
        // Reads the field directly and calls getProfile, not the getProfileOrLoad that
        // getUserProfile uses.
        return profileManager.getProfile();
    }

    /**
     * Both early exits deliver a null NeedSetInfo, the same as a failed lookup would look to the
     * caller.
     */
    public void verifyAccount(String path, boolean isImageCode, final UserProfileModel.NeedSetInfoCallback callback) {
        if (!isLoggedIn()) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onNeedSetInfo(null);
                }
            });
            return;
        }
        LoginInfo info = getLoginInfo();
        if (info == null) {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    callback.onNeedSetInfo(null);
                }
            });
            return;
        }
        verifyAccountWithTicket(path, isImageCode, info.serviceTicket, callback);
    }

    public void verifyAccountWithTicket(String path, boolean isImageCode, String ticket, final UserProfileModel.NeedSetInfoCallback callback) {
        // path and isImageCode are passed through unchanged; the result is reposted through the
        // executor.
        getProfileManager().loadNeedSetInfo(path, isImageCode, ticket, new UserProfileModel.NeedSetInfoCallback() {
            @Override
            public void onNeedSetInfo(final NeedSetInfo need) {
                TaskExecutorHolder.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNeedSetInfo(need);
                    }
                });
            }
        });
    }
}
