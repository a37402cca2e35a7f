package cn.brivovia.gamemanager.business.common.account.adapter;

/**
 * <p>
 * 登录回调
 * </p>
 */
public interface LoginListener {

    /**
     * 登录结束，成功
     *
     */
    void onLoginSucceed();

    /**
     * 登录结束，失败
     *
     * @param errorTag 错误提示
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onLoginFailed(String errorTag, int errorCode, String errorMsg);

    /**
     * 登录取消
     */
    void onLoginCancel();
}
