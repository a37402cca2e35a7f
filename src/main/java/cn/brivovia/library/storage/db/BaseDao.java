package cn.brivovia.library.storage.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * A DAO on the tables of its helper's database (see {@link BaseDatabase}).
 */
public class BaseDao extends BaseDatabase {
    public BaseDao(SQLiteOpenHelper helper) {
        super(helper);
    }
}
