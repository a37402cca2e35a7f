/*
 * Told when a user logs in or logs out.
 */
package cn.brivovia.accountadapter;

public interface AccountSessionListener {
    void onLogin();

    void onLogout();
}
