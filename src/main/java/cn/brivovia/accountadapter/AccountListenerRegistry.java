package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.api.AccountInfo;

/**
 * Registry that account info listeners are added to and removed from.
 */
public interface AccountListenerRegistry {
    void addListener(AccountInfo accountInfo);

    void clearListeners();

    void removeListener(AccountInfo accountInfo);

    /**
     * The nickname or avatar changed; clearListeners is the name the registry gives this call.
     */
    default void onUserInfoUpdate() {
        clearListeners();
    }
}
