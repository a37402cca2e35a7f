/*
 * Host callbacks for the login outcome and for forwarded event reports.
 */
package cn.brivovia.accountsdk.app.callback;

public interface AccountListener {
    void onLoginSuccess(AccountInfo accountInfo);

    void onLoginFailure(String reason);

    void onEventReport(String event, String label, int userId);
}
