/*
 * Login lifecycle callbacks, each given the LoginParams of the attempt.
 */
package cn.brivovia.accountsdk.app.callback;

public interface LoginCallback {
    void onStart(LoginParams params);

    void onFailure(LoginParams params, int code, String reason);

    void onSuccess(LoginParams params);
}
