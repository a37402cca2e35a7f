package cn.brivovia.modules.account;

/**
 * Receives the login results and events of the account SDK (the same callbacks as
 * {@link cn.brivovia.accountsdk.app.callback.AccountListener}).
 */
public interface AccountListener extends cn.brivovia.accountsdk.app.callback.AccountListener {
}
