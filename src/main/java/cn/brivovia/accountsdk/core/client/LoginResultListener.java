package cn.brivovia.accountsdk.core.client;

import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * On failure, loginInfo may carry no usable data. Check isSuccess first.
 */
public interface LoginResultListener {
    /**
     * 登录结果回调
     *
     * @param isSuccess 是否登录成功
     * @param loginInfo 登录信息
     */
    void onLoginResult(boolean isSuccess, LoginInfo loginInfo);

}
