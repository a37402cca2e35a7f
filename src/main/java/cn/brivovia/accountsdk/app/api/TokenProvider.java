package cn.brivovia.accountsdk.app.api;

/**
 * Supplies the token of the currently logged-in account.
 */
public interface TokenProvider {

    /**
     * 返回token
     *
     * @return 当前登录账号的token
     */
    String getToken();
}
