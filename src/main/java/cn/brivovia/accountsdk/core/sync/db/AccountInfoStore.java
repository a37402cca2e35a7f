/*
 * Converts SyncAccount objects to and from AccountInfo2 rows and persists them through an
 * AccountInfoDao built from the given DbConfig. Saves go from account through toRecord to a DAO
 * upsert; loads go from DAO rows through toAccount into a new list. The two mappers pair fields
 * the same way in both directions, so each SyncAccount field round-trips to the value it was saved
 * with.
 */
package cn.brivovia.accountsdk.core.sync.db;

import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.sync.SyncAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AccountInfoStore {
    public static final String COLUMN_TIME = "lsttm";
    /**
     * Not a cap enforced here; the DAO multiplies it by 3 to get the row count for its load query.
     */
    public static final int MAX_RECORDS = 10;
    private AccountInfoDao dao;

    public AccountInfoStore(DbConfig config) {
        this.dao = new AccountInfoDao(config);
    }

    public boolean save(SyncAccount account) {
        return this.dao.upsert(this.toRecord(account));
    }

    public boolean saveAll(List<SyncAccount> fromServer) {
        List<AccountInfo2> target = new ArrayList<>(fromServer.size());
        int i = 0;
        for (i = 0; i < fromServer.size(); ++i) {
            target.add(toRecord(fromServer.get(i)));
        }
        // Each record is upserted by key on its own, without the refresh check that save goes
        // through.
        return this.dao.upsertAll(target);
    }

    public List<SyncAccount> loadAll() {
        List<SyncAccount> list = new ArrayList<>();
        List<AccountInfo2> all = this.dao.loadAll();
        if (CollectionUtil.isEmpty((Collection) all)) {
            return list;
        } else {
            for(AccountInfo2 info : all) {
                list.add(toAccount(info));
            }
            return list;
        }
    }

    private AccountInfo2 toRecord(SyncAccount acc) {
        AccountInfo2 record = new AccountInfo2();
        record.setUid(acc.getUcid());
        // Field pairs are crossed (userName to type, portrait to nickName, nickName to avatar),
        // and toAccount reverses the same pairs, so a round trip restores each field; the nickName
        // column's encryption therefore applies to the portrait value.
        record.setType(acc.getUserName());
        record.setNickName(acc.getPortrait());
        record.setAvatar(acc.getNickName());
        record.setLoginName(acc.getLoginName());
        record.setLoginType(acc.getLoginType());
        record.setAccount(acc.getAccount());

        // The state string lands in the encrypted service-ticket column, and extra lands in the
        // pkgn column.
        record.setServiceTicket(acc.getState());
        record.setAppName(acc.getLoginAppName());
        record.setAppPkg(acc.getExtra());
        record.setLastTime(acc.getLastTime());
        return record;
    }

    private SyncAccount toAccount(AccountInfo2 record) {
        SyncAccount syncAccount = new SyncAccount();
        syncAccount.setUcid(record.getUid());
        syncAccount.setUserName(record.getType());
        syncAccount.setPortrait(record.getNickName());
        syncAccount.setNickName(record.getAvatar());
        syncAccount.setLoginName(record.getLoginName());
        syncAccount.setLoginType(record.getLoginType());
        syncAccount.setAccount(record.getAccount());
        syncAccount.setState(record.getServiceTicket());
        syncAccount.setLoginAppName(record.getAppName());
        syncAccount.setExtra(record.getAppPkg());
        syncAccount.setLastTime(record.getLastTime());
        return syncAccount;
    }
}
