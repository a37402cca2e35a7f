package cn.brivovia.accountsdk.core.config;

import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * 登录信息监听
 */
public interface LoginCallback {
    /**
     * 登录结果
     */
    void onLoginResult(boolean success, @Nullable LoginInfo loginInfo);
}
