package cn.brivovia.accountsdk.app.api;

/**
 * 传递 AccountInfo 的回调
 * 
 */
public interface LoginCallback {

    /**
     * 获取AccountInfo之后，进行回调
     * 
     * @param info AccountInfo
     */
    void onLoginInfo(AccountInfo info);

    /**
     * 失败后的回调
     * 
     * @param reason String
     */
    void onError(String reason);

    /**
     * 获取登录状态中的事件
     * 
     * @param evt String
     * @param msg String
     * @param code int
     */
    void onEvent(String evt, String msg, int code);

}
