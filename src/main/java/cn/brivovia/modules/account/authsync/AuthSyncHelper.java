package cn.brivovia.modules.account.authsync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

/**
 * Turns on system sync for the app's account and asks for a sync now; NGSyncService runs it.
 */
public final class AuthSyncHelper {
    private AuthSyncHelper() {
    }

    public static void syncAccount(Account account) {
        if (account == null) {
            return;
        }
        ContentResolver.setIsSyncable(account, NGAccountProvider.AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, NGAccountProvider.AUTHORITY, true);
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, NGAccountProvider.AUTHORITY, extras);
    }
}
