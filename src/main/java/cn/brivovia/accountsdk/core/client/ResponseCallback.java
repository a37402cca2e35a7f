/*
 * Lets the host handle a call's outcome: a Bundle plus a LoginCallback on success, and only the
 * LoginCallback on failure.
 */
package cn.brivovia.accountsdk.core.client;

import android.os.Bundle;

import cn.brivovia.accountsdk.core.LoginCallback;

/**
 * 接口通知
 */
public interface ResponseCallback {
    /**
     * 接口通知
     *
     * @param responseBundle 接口通知数据
     */
    void onSuccess(Bundle responseBundle, LoginCallback callback);

    void onFailure(LoginCallback callback);
}
