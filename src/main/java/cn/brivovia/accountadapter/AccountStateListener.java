package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.bridge.AccountEvent;
import cn.brivovia.accountsdk.app.api.AccountInfo;
import cn.brivovia.accountsdk.app.bridge.AccountStateChangeListener;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Implement {@link cn.brivovia.accountsdk.app.bridge.AccountStateChangeListener}
 *
 * @Package cn.brivovia.accountadapter
 */
final class AccountStateListener implements AccountStateChangeListener {

    final AccountManagerImpl adapter;

    AccountStateListener(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onEvent(AccountEvent event, AccountInfo account) {
        // The ucid and account are appended only when account is non-null, so a null account still
        // logs the event.
        StatLogger.debug("AccountAdapter### account state change sdk:" + event + (account != null ? " ucid:" + account.ucid + " account:" + account.account : ""));
        switch (event) {
            // Avatar updates are matched, but nothing is forwarded to the state listener.
            case UserAvatarUpdate:
                if (this.adapter.stateListener != null) {
                }
                break;
            // Only nickname updates reach onUserInfoUpdate, and only when a state listener is set.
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
