/*
 * Called on account state changes; accountInfo may be null.
 */
package cn.brivovia.accountsdk.app.callback;

import android.support.annotation.Nullable;

public interface AccountStateListener {
    void onAccountStateChanged(AccountStates state, @Nullable AccountInfo accountInfo);
}
