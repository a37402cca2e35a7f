package cn.brivovia.gamemanager.business.common.account.adapter;

/**
 * <p>
 * 账号状态监听
 * </p>
 */
public interface AccountStateListener {

    /**
     * 登录成功
     */
    void onLogin();

    /**
     * 登出
     */
    void onLogout();

    /**
     * 昵称变更
     */
    void onNicknameChanged();

    /**
     * session刷新
     */
    void onSessionRefresh();
}
