/*
 * Turns the login history returned by AccountApi into SyncAccount objects for merging into the
 * local stores. It only supplies data: hasAccounts returns false and getAccounts and mergeAccounts
 * return null. Each history item becomes a new SyncAccount, with its uid converted to the ucid
 * string that merging matches on.
 */
package cn.brivovia.accountsdk.core.sync;

import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.login.model.LoginAccountList;

import java.util.ArrayList;
import java.util.List;

/**
 * 从账号接口的历史登录记录获取的账号源
 */
public class LegacyAccountSource implements AccountSource {
    LegacyAccountSource() {
    }

    @Override
    public List<SyncAccount> fetchAccounts(boolean forceRefresh) {
        List<SyncAccount> items = new ArrayList<SyncAccount>();
        LoginAccountList accountList = AccountApi.getInstance().queryAccountHistory();
        // A missing response or account list yields an empty list, which callers treat as nothing
        // to merge.
        if (accountList == null) {
            return items;
        }
        List<LoginAccountList.LoginAccountItem> accounts = accountList.getAccounts();
        if (accounts == null) {
            return items;
        }
        SyncAccount item;
        for (int i = 0, size = accounts.size(); i < size; i++) {
            LoginAccountList.LoginAccountItem accountItem = accounts.get(i);
            item = new SyncAccount();
            // The numeric uid becomes the ucid string that mergeLists uses as its key.
            item.setUcid(String.valueOf(accountItem.uid));
            item.setLoginType(accountItem.loginMethod);
            item.setAccount(accountItem.loginName);
            item.setLoginName(accountItem.showName);
            item.setNickName(accountItem.avatarUrl);
            item.setExtra(accountItem.pkgName);
            item.setLoginAppName(accountItem.appName);
            // lastTime decides in the cache merge whether a remote entry may overwrite a cached
            // one, and which accounts survive the cap.
            item.setLastTime(accountItem.lastTime);
            items.add(item);
        }
        return items;
    }

    @Override
    public boolean hasAccounts() {
        return false;
    }

    @Override
    public List<SyncAccount> getAccounts(boolean forceRefresh) {
        return null;
    }

    @Override
    public List<SyncAccount> mergeAccounts(boolean fromRemote, List<SyncAccount> items) {
        // 不具有合并能力
        return null;
    }

}
