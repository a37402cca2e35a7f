/*
 * Bridges the account SDK to this app's stored login history. getAccountInfo reads the last
 * session's ucid, ticket and account name into an AccountInfo, then overwrites those stored values
 * in both the key-value cache and the app-version storage, so a later call finds them reset.
 * resolveUrl turns a Base64 payload into text by AES-decrypting it with the shared key from
 * AesUtil.
 */
package cn.brivovia.accountadapter;

import android.text.TextUtils;
import android.util.Base64;

import cn.brivovia.accountsdk.app.api.AccountProvider;
import cn.brivovia.accountsdk.app.api.AccountInfo;
import cn.brivovia.accountsdk.app.api.LoginType;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;

import java.io.UnsupportedEncodingException;

/**
 * {@link cn.brivovia.accountsdk.app.api.AccountProvider}
 *
 * @Package cn.brivovia.accountadapter
 */
final class AccountHistoryMigrator implements AccountProvider {

    final AccountManagerImpl adapter;

    AccountHistoryMigrator(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public final AccountInfo getAccountInfo() {
        int ucid = SessionCache.getUcid();
        String token = SessionCache.getServiceTicket();
        // The account name comes from the key-value cache first, and an empty value there falls
        // back to the app-version storage key.
        String accountA = KVCacheManager.getInstance().getKVString("account", "");
        if (TextUtils.isEmpty(accountA)) {
            accountA = AppVersionStep.getInstance().getStorage().getString("prefs_key_last_login_account", "");
        }
        AccountInfo accountInfo = new AccountInfo(ucid, LoginType.toModel(LoginType.UC), accountA, token, false);
        // From here on, each stored value is reset in both stores, while the AccountInfo already
        // built keeps the values read above.
        KVCacheManager.getInstance().putKValueInt("ucid", 0);
        AppVersionStep.getInstance().getStorage().putInt("prefs_key_last_login_ucid", 0);
        KVCacheManager.getInstance().putKVString("serviceTicket", "");
        AppVersionStep.getInstance().getStorage().putString("prefs_key_service_ticket", "");
        KVCacheManager.getInstance().putKValueInt("account", 0);
        AppVersionStep.getInstance().getStorage().putInt("prefs_key_last_login_account", 0);
        StatLogger.debug("AccountAdapter### history migrate build history ucid: %d", accountInfo.time);
        return accountInfo;
    }

    @Override
    public final String resolveUrl(String s) {
        StatLogger.debug("AccountAdapter### history migrate decodeData: %s", s);
        try {
            // The input is decoded as NO_WRAP Base64 and then decrypted with AesUtil.secretKey,
            // and the resulting bytes are read as UTF-8.
            byte[] bytes = AesUtil.decryptBytes(Base64.decode(s, Base64.NO_WRAP), AesUtil.secretKey);
            String realUrl = new String(bytes, "utf-8");
            StatLogger.debug("AccountAdapter### history migrate decodeData result: %s", realUrl);
            return realUrl;
        } catch (UnsupportedEncodingException e) {
            StatLogger.error(e.toString());
        }
        // This is reached only when the UTF-8 charset is reported missing, and the input is then
        // returned unchanged.
        return s;
    }
}
