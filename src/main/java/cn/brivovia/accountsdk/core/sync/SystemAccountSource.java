/*
 * Reads the account history returned by the shared AccountRequester instance and turns each item
 * into a SyncRecord. The source only reads, so merge and loadRemote return null and hasData
 * reports false.
 */
package cn.brivovia.accountsdk.core.sync;

import cn.brivovia.accountsdk.core.api.AccountRequester;
import cn.brivovia.accountsdk.core.api.model.response.AccountListResponse;
import cn.brivovia.accountsdk.core.api.model.response.AccountListResponse.AccountItem;

import java.util.ArrayList;
import java.util.List;

public final class SystemAccountSource implements SyncSource {
    SystemAccountSource() {
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final List<SyncRecord> load(boolean isloadAll) {
        // isloadAll is ignored, and every call queries again; a null response or a null list gives
        // an empty list, not null.
        List<AccountItem> data;
        List<SyncRecord> result = new ArrayList<>();
        AccountListResponse response = AccountRequester.InstanceHolder.getInstance().queryAccountHistory();
        if (response != null && (data = response.list) != null) {
            int count = data.size();
            for (int i = 0; i < count; i++) {
                AccountItem item = data.get(i);
                // Mapping as written: uid is the item uid as text, category comes from
                // loginMethod, account from loginName, loginName from showName, phone from pkgName
                // and email from appName; nickname, legacyNickname and serviceTicket stay null.
                SyncRecord record = new SyncRecord();
                record.uid = String.valueOf(item.uid);
                record.category = item.loginMethod;
                record.account = item.loginName;
                record.loginName = item.showName;
                record.avatarUrl = item.avatarUrl;
                record.phone = item.pkgName;
                record.email = item.appName;
                record.lastLoginTime = item.lastTime;
                result.add(record);
            }
        }
        return result;
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final List<SyncRecord> merge(boolean isFull, List<SyncRecord> list) {
        return null;
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final boolean hasData() {
        return false;
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final List<SyncRecord> loadRemote(boolean force) {
        return null;
    }
}
