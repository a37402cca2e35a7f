/*
 * Opens a SQLite database file named by a DbConfig and builds a TableDao for AccountInfo2 rows
 * over it, which is exposed through the package-visible accountDao field.
 */
package cn.brivovia.accountsdk.core.sync.db;

import cn.brivovia.accountsdk.base.db.sqlite.DbException;
import cn.brivovia.accountsdk.base.db.sqlite.DbManager;
import cn.brivovia.accountsdk.base.db.sqlite.TableDao;

import java.io.File;

final class AccountDbHelper {
    private final DbConfig config;

    private DbManager database;

    TableDao<AccountInfo2> accountDao;

    public AccountDbHelper(DbConfig config) {
        this.config = config;
        database = new DbManager(config.getContext(),
                new File(config.getDirectory(), config.getName()).getPath(),
                config.getVersion());
        // A DbException here is swallowed, so accountDao stays null if the DAO cannot be created.
        try {
            accountDao = new TableDao<>(database, AccountInfo2.class);
        } catch (DbException e) {
        }

    }


}
