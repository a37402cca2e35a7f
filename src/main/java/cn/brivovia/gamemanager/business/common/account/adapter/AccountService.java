package cn.brivovia.gamemanager.business.common.account.adapter;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;
import cn.brivovia.genericframework.basic.IResultListener;

public interface AccountService {

    String KEY_SHOW_PROFILE_RESULT = "key_show_profile_result";

    /**
     * Boolean result written by requestWithForce; read in AccountFacade.
     */
    String KEY_BIND_PHONE_RESULT = "key_bind_phone_result";                         // 执行强制绑定手机后的返回值

    /**
     * Boolean from queryProfile telling whether a phone is already bound.
     */
    String KEY_IS_BIND_PHONE_RESULT = "key_is_bind_phone_result";

    String ACCOUNT_LOGIN_BIND_PHONE = "account_login_bind_phone";

    // 新的昵称
    String KEY_PROFILE_NEW_NICKNAME = "key_profile_new_nickname";
    // 新的头像
    String KEY_PROFILE_NEW_AVATAR_URL = "key_profile_new_avatar_url";

    void initialize(Context context, AccountStateListener stateListener);

    default void init(Context context, AccountStateListener stateListener) {
        initialize(context, stateListener);
    }

    void init();

    boolean isLoggedIn();

    void queryLoginState(IResultListener resultListener);

    void login(LoginTarget target, LoginListener loginListener);

    void loginSilently(LoginTarget target, LoginListener loginListener);

    /**
     * 退出当前账号后重新登录（切换账号）
     */
    default void relogin(LoginTarget target, LoginListener loginListener) {
        loginSilently(target, loginListener);
    }

    void logout();

    void queryProfile(IResultListener resultListener);

    void queryBindStatus(IResultListener resultListener);

    void queryPhoneBind(IResultListener resultListener);

    /** Answers "key_is_bind_phone_result": whether the profile has a mobile number. */
    default void requestBindPhone(IResultListener resultListener) {
        queryProfile(resultListener);
    }

    /** The bind-phone page; answers "key_bind_phone_result". */
    default void bindPhone(IResultListener resultListener) {
        queryLoginState(resultListener);
    }

    void requestWithTag(IResultListener resultListener, String tag);

    /**
     * Names callers use for requestWithTag: offers the profile page after a post when the server
     * asks for it ("key_show_profile_result" in the result).
     */
    default void requestProfileInfo(IResultListener resultListener, String tag) {
        requestWithTag(resultListener, tag);
    }

    default void checkShowProfileGuide(IResultListener resultListener, String tag) {
        requestWithTag(resultListener, tag);
    }

    default void showProfileGuide(IResultListener resultListener, String tag) {
        requestWithTag(resultListener, tag);
    }

    default void checkAccountState(IResultListener resultListener, String tag) {
        requestWithTag(resultListener, tag);
    }

    default void refreshAccountState(IResultListener resultListener, String tag) {
        requestWithTag(resultListener, tag);
    }

    default void triggerTask(IResultListener resultListener, String tag) {
        requestWithTag(resultListener, tag);
    }

    /**
     * Whether the account SDK holds a valid session.
     */
    default boolean isAccountSdkLogin() {
        return AccountFacade.isAccountSdkLogin();
    }

    /**
     * HomeFragment: whether the sid is due for a refresh, and the refresh itself.
     */
    boolean needRefresh();

    void refresh();

    /** Syncs the signed-in account's session with the account SDK again. */
    default void syncAccount() {
        refresh();
    }

    /** The server found the sid expired ("msg_account_sid_state_expired"): fetch a new one. */
    default void handleSidExpired() {
        refresh();
    }

    /**
     * AccountFacade calls this with false.
     */
    void requestWithForce(IResultListener resultListener, boolean ucVersion);

    void startAuthFlow(TargetName target, ResultCallback2 resultCallback);

    default void updateTarget(TargetName target, ResultCallback2 resultCallback) {
        startAuthFlow(target, resultCallback);
    }

    default void logout(TargetName target, ResultCallback2 resultCallback) {
        startAuthFlow(target, resultCallback);
    }

    /**
     * AccountStateNotifier reads this, getSid and getNickname when posting status changes.
     */
    int getUcid();

    String getTicket();

    default String getServiceTicket() {
        return getTicket();
    }

    String getSid();

    String getAccountName();

    String getNickname();

    String getAvatarUrl();

    String getPhone();

    default String getPhoneNumber() {
        return getPhone();
    }


    // Other names callers use for the members above.

    default boolean isLogin() {
        return isLoggedIn();
    }

    default boolean isLogined() {
        return isLoggedIn();
    }

    default boolean isGuest() {
        return !isLoggedIn();
    }

    default void ensureLogin(LoginTarget target, LoginListener loginListener) {
        login(target, loginListener);
    }

    default int getUid() {
        return getUcid();
    }

    default int getUcId() {
        return getUcid();
    }

    default int getCurrentUcid() {
        return getUcid();
    }

    default int getCurrentUid() {
        return getUcid();
    }

    default int getUserId() {
        return getUcid();
    }

    default int getLoginUcid() {
        return getUcid();
    }

    default int getAccountId() {
        return getUcid();
    }

    /**
     * The signed-in account's identity (its ucid), null when nobody is signed in.
     */
    default String getIdentityId() {
        return isLoggedIn() ? String.valueOf(getUcid()) : null;
    }

    default String getSessionId() {
        return getSid();
    }

    default String getNickName() {
        return getNickname();
    }

    default String getAvatar() {
        return getAvatarUrl();
    }

    /**
     * An account is always a single user, never a group.
     */
    default boolean isGroup() {
        return false;
    }
}
