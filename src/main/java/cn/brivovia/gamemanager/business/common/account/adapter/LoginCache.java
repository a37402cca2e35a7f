/*
 * Reads a cached login (ucid, account name and service ticket) and hands it over once. Each value
 * is looked up first in KVCacheManager and, when empty or zero there, in app storage under a prefs
 * key. consumeLoginCache reads all three, builds the account SDK's AccountInfo from them, then
 * clears both stores so the same cache cannot be consumed twice.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

import android.text.TextUtils;

import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.accountsdk.app.callback.AccountLoginType;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;
import cn.brivovia.library.status.GlobalContext;

/**
 * 登录缓存
 */
public class LoginCache {

    private static final String KEY_UCID = "ucid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SERVICE_TICKET = "serviceTicket";

    public static boolean hasLoginCache() {
        // Needs both a non-empty ticket and a non-zero ucid; the account name is not checked.
        return !TextUtils.isEmpty(getTicket()) && getUcid() != 0;
    }

    private static String getTicket() {
        String ticket = KVCacheManager.getInstance().getKVString(KEY_SERVICE_TICKET, "");
        if (TextUtils.isEmpty(ticket)) {
            ticket = GlobalContext.getInstance().getStorage().getString("prefs_key_service_ticket", "");
        }
        return ticket;
    }


    private static void clearTicket() {
        // Both stores are cleared because clearing only the KV entry would let getTicket fall back
        // to the old prefs value.
        KVCacheManager.getInstance().putKVString(KEY_SERVICE_TICKET, "");
        GlobalContext.getInstance().getStorage().putString("prefs_key_service_ticket", "");
    }

    private static int getUcid() {
        int ucid = KVCacheManager.getInstance().getKVInt(KEY_UCID, 0);
        // 0 is the unset value in both stores, so a KV ucid of 0 always falls through to the prefs
        // key.
        if (ucid == 0) {
            ucid = GlobalContext.getInstance().getStorage().getInt("prefs_key_last_login_ucid", 0);
        }
        return ucid;
    }

    private static void clearUcid() {
        KVCacheManager.getInstance().putKValueInt(KEY_UCID, 0);
        GlobalContext.getInstance().getStorage().putInt("prefs_key_last_login_ucid", 0);
    }

    private static String getAccount() {
        String account = KVCacheManager.getInstance().getKVString(KEY_ACCOUNT, "");
        if (TextUtils.isEmpty(account)) {
            account = GlobalContext.getInstance().getStorage().getString("prefs_key_last_login_account", "");
        }
        return account;
    }

    private static void clearAccount() {
        KVCacheManager.getInstance().putKVString(KEY_ACCOUNT, "");
        GlobalContext.getInstance().getStorage().putString("prefs_key_last_login_account", "");
    }

    /**
     * Does not check hasLoginCache; with nothing cached it still returns an AccountInfo holding
     * ucid 0 and empty strings.
     */
    public static AccountInfo consumeLoginCache() {
        int ucid = getUcid();
        String ticket = getTicket();
        String account = getAccount();

        AccountInfo accountInfo = new AccountInfo(ucid, AccountLoginType.toLoginType(AccountLoginType.UC), account, ticket, false);

        // Clearing must follow the reads above, or the values put into accountInfo would already
        // be gone.
        clearUcid();
        clearTicket();
        clearAccount();

        return accountInfo;
    }
}
