package cn.brivovia.modules.account.authsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Result of AccountManager.addAccount: once the account is added (AuthActivity), it is synced.
 */
public class AuthSyncCallback implements AccountManagerCallback<Bundle> {
    private static final String TAG = "AuthSyncCallback";

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle result = future.getResult();
            String name = result.getString(AccountManager.KEY_ACCOUNT_NAME);
            String type = result.getString(AccountManager.KEY_ACCOUNT_TYPE);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
                AuthSyncHelper.syncAccount(new Account(name, type));
            }
        } catch (Exception e) {
            // Cancelled by the user, or the account already exists (AuthFailActivity).
            Log.w(TAG, "add account: " + e);
        }
    }
}
