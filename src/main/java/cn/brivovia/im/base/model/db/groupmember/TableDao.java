/*
 * Base for table DAOs. It holds the DatabaseProxy that subclasses use for database access,
 * declares the create, upgrade and downgrade hooks that DaoAdapter calls for each registered
 * table, and offers two package-private helpers for building bound queries.
 */
package cn.brivovia.im.base.model.db.groupmember;

import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;

public abstract class TableDao {

    private final DatabaseProxy databaseProxy;

    protected TableDao(DatabaseProxy databaseProxy) {
        this.databaseProxy = databaseProxy;
    }

    public SQLiteDatabase getReadableDb() {
        return databaseProxy.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDb() {
        return databaseProxy.getWritableDatabase();
    }

    public abstract boolean onCreate(SQLiteDatabase db);

    public abstract boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Joins one "column=?" term per name with AND: ("a", "b") gives "a=? AND b=?", and no names
     * give an empty string.
     */
    String buildWhereClause(String... args) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(args[i]).append("=?");
        }
        return sb.toString();
    }

    String[] toStringArgs(Object... args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // A null argument becomes the text "null".
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
