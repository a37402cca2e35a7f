package cn.brivovia.accountadapter;

import android.content.Context;

import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.accountadapter.stat.StatSourceInfo;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.util.AppUtil;

/**
 * Account operations the app uses. Callers get the single instance from AccountManagerProvider.
 */
public interface AccountService {
    void bindPhone(IResultListener iResultListener);

    /**
     * On failure the listener receives an empty bundle without "stVcode".
     */
    void fetchServiceTicketVcode(IResultListener iResultListener);

    String getAccountType();

    String getAst();

    String getAvatarUrl();

    String getSid();

    String getUserName();

    int getUcid();

    void init(Context context, AccountListenerRegistry accountListenerRegistry);

    boolean isLogined();

    void login(StatSource statSource, AccountCallback accountCallback);

    void logout();

    /**
     * Refreshes the session; see SidRefreshManager for the forced path.
     */
    void refreshSession();

    void register(StatSource statSource, AccountCallback accountCallback);

    void startAccountFlow(StatSourceInfo statSourceInfo, AccountSessionListener accountSessionListener);

    void verifyVcode(IResultListener iResultListener);

    /**
     * The mobile number bound to the signed-in account, "" when none is known.
     */
    String getMobile();

    // Other names callers use for the members above.

    default boolean isLoggedIn() {
        return isLogined();
    }

    default boolean isLogin() {
        return isLogined();
    }

    /**
     * Non-zero while a user is signed in.
     */
    default int getAccountStatus() {
        return isLogined() ? 1 : 0;
    }

    default int getUserId() {
        return getUcid();
    }

    default int getUcId() {
        return getUcid();
    }

    default int getUid() {
        return getUcid();
    }

    default int getAccountId() {
        return getUcid();
    }

    default int getCurrentUid() {
        return getUcid();
    }

    default int getCurrentUcid() {
        return getUcid();
    }

    /**
     * The signed-in account's identity (its ucid), null when nobody is signed in.
     */
    default String getIdentityId() {
        return isLogined() ? String.valueOf(getUcid()) : null;
    }

    default String getServiceTicket() {
        return getAst();
    }

    default String getTicket() {
        return getAst();
    }

    default String getAccountName() {
        return getUserName();
    }

    default String getNickname() {
        return getUserName();
    }

    default void refreshLoginState() {
        refreshSession();
    }

    /**
     * Logs in unless already logged in; the callback succeeds at once when a user is signed in.
     */
    default void checkLogin(StatSource statSource, AccountCallback accountCallback) {
        login(statSource, accountCallback);
    }

    /**
     * Answers "key_is_bind_phone_result": whether the profile has a mobile number.
     */
    default void queryBindPhone(IResultListener iResultListener) {
        verifyVcode(iResultListener);
    }

    default void requestBindPhone(IResultListener iResultListener) {
        bindPhone(iResultListener);
    }

    default void reauthenticate(StatSource statSource, AccountCallback accountCallback) {
        login(statSource, accountCallback);
    }

    /**
     * Signs the current user out, then starts a new login.
     */
    default void switchAccount(StatSource statSource, AccountCallback accountCallback) {
        logout();
        login(statSource, accountCallback);
    }

    default String getPhoneNumber() {
        return getMobile();
    }

    default String getSdkSid() {
        return getSid();
    }

    /**
     * Answers "stVcode" like fetchServiceTicketVcode.
     */
    default void requestStToken(IResultListener iResultListener) {
        fetchServiceTicketVcode(iResultListener);
    }

    /**
     * The login the stored net-game reminders were made under: the signed-in ucid (0 when signed
     * out), as kept in their uc_id column.
     */
    default int getLoginType() {
        return getUcid();
    }

    // The host facts the account pages and web views send along.

    default String getAppVersion() {
        return AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication());
    }

    default int getVersionCode() {
        return AppUtil.getVersionCode(BrivoViaClientApplication.getUpgradedApplication());
    }

    default String getDeviceId() {
        return DeviceIdCache.getUtDeviceId(BrivoViaClientApplication.getUpgradedApplication());
    }
}
