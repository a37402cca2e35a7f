/*
 * Receives account SDK user events and logs each one, adding the account's time field and name
 * when an account is given. Nickname updates are forwarded to the adapter's state listener as
 * onUserInfoUpdate, and avatar updates and all other events lead to no call.
 */
package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.api.UserEvent;
import cn.brivovia.accountsdk.app.api.AccountInfo;
import cn.brivovia.accountsdk.app.api.EventListener2;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Implement {@link cn.brivovia.accountsdk.app.api.EventListener2}
 *
 * @Package cn.brivovia.accountadapter
 */
final class AccountStateListener implements EventListener2 {

    final AccountManagerImpl adapter;

    AccountStateListener(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onEvent(UserEvent event, AccountInfo account) {
        // The account details are appended only for a non-null account, so events without one
        // still log.
        StatLogger.debug("AccountAdapter### account state change sdk:" + event + (account != null ? " ucid:" + account.time + " account:" + account.account : ""));
        switch (event) {
            case UserAvatarUpdate:
                if (this.adapter.stateListener != null) {
                }
                break;
            case UserNicknameUpdate:
                if (this.adapter.stateListener != null) {
                    this.adapter.stateListener.onUserInfoUpdate();
                    break;
                }
                break;
            default:
                break;
        }
    }
}
