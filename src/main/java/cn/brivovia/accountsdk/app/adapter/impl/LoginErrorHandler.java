/*
 * Reacts to login errors by clearing the stored session through AccountManager2, but only for
 * codes 50051 and 50052; other codes do nothing.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import cn.brivovia.accountsdk.core.AccountManager2;

/**
 * 处理登录出错的情况
 *
 */
public final class LoginErrorHandler implements cn.brivovia.accountsdk.core.client.ActionListener {
    @Override
    public void onError(String msg, int errorCode) {
        // 50051：登录态已失效，50052：账号被踢出
        if (errorCode == 50051
                || errorCode == 50052) {
            AccountManager2.clearSession();
        }
    }
}
