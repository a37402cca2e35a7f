/*
 * Wraps a SqliteDao over AccountInfo2 rows in the database file named by a DbConfig, offering
 * single and batch upserts and a bounded, ordered load.
 */
package cn.brivovia.accountsdk.core.sync.db;

import cn.brivovia.accountsdk.base.db.sqlite.NoTableDefineError;
import cn.brivovia.accountsdk.base.db.sqlite.SqlExecutor;
import cn.brivovia.accountsdk.base.db.sqlite.SqliteDao;

import java.util.ArrayList;
import java.util.List;

class AccountInfoDao {
    private final DbConfig config;
    private SqliteDao<AccountInfo2> table;
    private SqlExecutor db;

    public AccountInfoDao(DbConfig config) {
        this.config = config;
        this.db = new SqlExecutor(config.getContext(), config.getPath(), config.getVersion());

        // On NoTableDefineError the error is only printed and table stays null.
        try {
            this.table = new SqliteDao<>(db, AccountInfo2.class);
        } catch (NoTableDefineError e) {
            e.printStackTrace();
        }
    }

    public boolean upsert(AccountInfo2 record) {
        // When refresh(record) returns true the row goes through upsertByKey; otherwise it is
        // inserted as a new row.
        if (this.table.refresh(record))
            return  this.table.upsertByKey(record);
        return this.table.insert(record);
    }

    public boolean upsertAll(List<AccountInfo2> ls) {
        ls.size();
        long r = 0L;
        for (AccountInfo2 record : ls) {
            if (this.table.upsertByKey(record))
                r++;
        }
        // True if at least one record was upserted; an empty list yields false.
        return r > 0L;
    }

    public List<AccountInfo2> loadAll() {
        List<AccountInfo2> list = new ArrayList<>();
        // Passes the lsttm column and 10 * 3 = 30 to buildOrderedSql, and rows fill the list in
        // the query's order.
        String sql = this.table.buildOrderedSql(AccountInfoStore.COLUMN_TIME, AccountInfoStore.MAX_RECORDS * 3);
        this.table.queryRawInto(sql, list);
        return list;
    }
}
