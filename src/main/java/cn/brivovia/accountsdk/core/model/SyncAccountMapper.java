/*
 * Converts between LoginInfo and SyncAccount by copying fields one to one. serviceTicket is kept
 * in the sync state, the package name in the extra slot, the login type as its string code and
 * ucid as a decimal string.
 */
package cn.brivovia.accountsdk.core.model;

import cn.brivovia.accountsdk.core.sync.SyncAccount;

/**
 * Sync账号和内部账号转换类
 *
 */

public class SyncAccountMapper {

    /**
     * Both account and its loginType must be non-null. extraParams and isNewAccount are not
     * copied.
     */
    public static SyncAccount toSyncAccount(LoginInfo account) {
        SyncAccount syncAccount = new SyncAccount();
        syncAccount.setUcid(String.valueOf(account.ucid));
        syncAccount.setState(account.serviceTicket);
        syncAccount.setAccount(account.account);
        syncAccount.setLoginType(account.loginType.typeName());
        syncAccount.setLoginAppName(account.loginAppName);
        syncAccount.setExtra(account.loginPkgName);
        syncAccount.setLastTime(account.loginTime);
        return syncAccount;
    }

    public static LoginInfo fromSyncAccount(SyncAccount syncAccount) {
        LoginInfo loginInfo = new LoginInfo();
        long ucid = 0;
        try {
            // A ucid that is not a decimal long, such as "abc" or null, leaves ucid at 0 after the
            // exception is printed.
            ucid = Long.parseLong(syncAccount.getUcid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        loginInfo.ucid =ucid;
        loginInfo.serviceTicket = syncAccount.getState();
        loginInfo.account = syncAccount.getAccount();
        // Unknown or missing type codes become UC.
        loginInfo.loginType = LoginType.toLoginType(syncAccount.getLoginType());
        loginInfo.loginAppName = syncAccount.getLoginAppName();
        loginInfo.loginPkgName = syncAccount.getExtra();
        loginInfo.loginTime = syncAccount.getLastTime();
        return loginInfo;
    }
}
