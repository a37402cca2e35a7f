package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * Receives the outcome of a login request queued on the state machine.
 */
public interface LoginStateCallback {

    /**
     * 登录成功回调
     */
	void onSuccess(LoginInfo loginInfo);

    /**
     * Error variant that adds a redirect URL and a numeric code.
     */
    void onErrorDetail(String errorMsg, String redirectUrl, int code);
    /**
     * Login cancelled.
     */
    void onError2(String errorMsg);

    /**
     * Login cancelled, under the name the login pages call.
     */
    default void onLoginCancelled(String loginType) {
        onError2(loginType);
    }

    default void onCancel(String loginType) {
        onError2(loginType);
    }
}
