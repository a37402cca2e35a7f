/*
 * Callback for logout requests, reporting completion or an error message with its code.
 */
package cn.brivovia.accountsdk.core;

public interface StatusCallback {
    void onLogout();

    void onError(String msg, int code);
}
