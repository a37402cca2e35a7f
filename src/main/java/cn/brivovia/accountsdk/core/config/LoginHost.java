package cn.brivovia.accountsdk.core.config;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountsdk.core.LoginStateCallback;

/**
 * 调用登录sdk的一方需要实现的接口
 */
public interface LoginHost {

    /**
     * Context the host supplies for its login, register and bind flows.
     */
    Context getContext();

    /**
     * 登录请求
     *
     * @param arguments     登录参数
     * @param stateCallback 登录状态回调
     */
    void handleLogin(Bundle arguments, LoginStateCallback stateCallback);

    /**
     * 注册请求
     *
     * @param arguments     注册参数
     * @param stateCallback 注册状态回调
     */
    void handleRegister(Bundle arguments, LoginStateCallback stateCallback);

    /**
     * 绑定请求
     *
     * @param arguments     绑定参数
     * @param stateCallback 绑定状态回调
     */
    void handleBind(Bundle arguments, LoginStateCallback stateCallback);
}
