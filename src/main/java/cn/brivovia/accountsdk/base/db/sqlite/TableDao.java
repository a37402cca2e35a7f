/*
 * Binds one annotated entity class to its table. The constructor parses the class into an
 * EntityTable and registers with DbManager, which then calls createTableSql or migrateTable.
 * insertAll writes entities inside one transaction as update-or-insert rows keyed on the primary
 * key column. queryWhere runs caller-built SQL and fills new instances made through the
 * no-argument constructor.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.accountsdk.base.util.ReflectUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据表
 */
public final class TableDao<T> {

    private static Set<String> OPERATORS = new HashSet<String>();//操作符

    static {
        OPERATORS.add("=");
        OPERATORS.add("<>");
        OPERATORS.add("<");
        OPERATORS.add(">");
        OPERATORS.add("<=");
        OPERATORS.add(">=");
        OPERATORS.add("BETWEEN");
        OPERATORS.add("IN");
        OPERATORS.add("NOT IN");
        OPERATORS.add("LIKE");
        OPERATORS.add("IS NULL");
        OPERATORS.add("IS NOT NULL");
    }

    /**
     * 数据表方言
     */
    EntityTable table;
    /**
     * 数据库
     */
    private DbManager db;
    /**
     * 实体对象Class
     */
    private Class<T> entityClass;
    /**
     * 缓存实例构造器
     */
    private Constructor<T> constructor;

    /**
     * register runs last because it reads table and may call createTableSql or migrateTable, and
     * both of those need table and db to be set.
     */
    public TableDao(DbManager db, Class<T> entiryClass) throws DbException {
        this.entityClass = entiryClass;
        this.table = new EntityTable(entityClass);
        this.db = db;

        //解析好了,第一个事情就是将其加入数据库中
        db.register(this);
    }

    /**
     * 返回建表语句
     *
     * @return
     */
    final String createTableSql() {
        StringBuilder buff = new StringBuilder();
        EntityTable entityTable = this.table;
        Collection<ColumnInfo> columns;
        buff.append("CREATE TABLE ").append(entityTable.getTableName()).append(" (\n");

        columns = entityTable.getColumns();
        int len = columns.size();
        int i = 0;
        // Each definition except the last gets a trailing comma. For example, columns id (int,
        // primary key) and name (String) give "CREATE TABLE t (\nid INTEGER PRIMARY KEY NOT NULL
        // ,\nname TEXT \n);", in the map's iteration order.
        for (ColumnInfo column : columns) {
            column.appendDefinition(buff);
            if (i < len - 1) {
                buff.append(",");
            }
            buff.append("\n");
            ++i;
        }

        buff.append(");");
        return buff.toString();
    }

    /**
     * 为已存在的表添加缺少的字段
     *
     * @return 有字段需要添加且全部添加成功时返回true
     */
    final boolean migrateTable() {
        boolean result = true;

        String tableName = table.getTableName();
        String[] formerColumnNames = db.helper.getColumnNames(tableName);
        Set<String> formerColums = new HashSet<String>(Arrays.asList(formerColumnNames));

        Collection<ColumnInfo> columns = this.table.getColumns();
        List<ColumnInfo> needAddColumns = new ArrayList<ColumnInfo>();//需要添加的字段
        // Compares names only, so a column that exists with another type or other flags counts as
        // present. A failed add does not stop later ones, because addColumn is called before the
        // &= combines its result.
        for (ColumnInfo column : columns) {
            if (!formerColums.contains(column.columnName)) {
                needAddColumns.add(column);
            }
        }
        if (!needAddColumns.isEmpty()) {
            StringBuilder buff = new StringBuilder();
            for (ColumnInfo column : needAddColumns) {
                buff.setLength(0);
                boolean success = db.helper.addColumn(tableName, column.appendDefinition(buff).toString());
                result &= success;
            }
        } else {
            result = false;//表没有被更改
        }

        return result;
    }

    /**
     * 按指定字段倒序查询最多30条数据的语句
     *
     * @param keyword   排序字段
     * @param appendCol 未使用
     * @return
     */
    public final String selectLatest(String keyword, int appendCol) {
        StringBuilder buff = new StringBuilder();

        // For keyword time on table t this gives "select * from t ORDER BY time DESC  LIMIT 30",
        // with keyword copied in as it is.
        buff.append("select * from ").append(this.table.getTableName()).append(" ORDER BY ").append(keyword).append(" DESC ");

        buff.append(" LIMIT ").append(30);

        return buff.toString();
    }

    /**
     * 在一个事务中按主键逐条更新或插入数据，遇到失败时停止
     * <p>
     * sqlite在提交大量数据时使用事务可以很大的提高性能
     *
     * @param entities
     * @return 返回成功提交的数据
     */
    public final int insertAll(Collection<T> entities) {
        int result = 0;
        SQLiteDatabase db = null;

        try {
            db = this.db.getWritableDatabase();
            db.beginTransaction();//开启事务
            for (T entity : entities) {
                // The key value is quoted as an SQL string literal: key 5 gives id='5', and O'Neil
                // gives 'O''Neil'. A primary key column is required; without one the first entity
                // throws and nothing is committed.
                final String where = table.primaryKeyColumn.columnName + "="
                        + DatabaseUtils.sqlEscapeString(String.valueOf(table.primaryKeyColumn.getValue(entity)));
                //upsert
                {
                    final DbManager dbman = this.db;
                    final String tableName = this.table.getTableName();
                    ContentValues initialValues = new ContentValues();
                    this.table.fillValues(entity, initialValues);
                    // upsert gets the writable database from the same helper that began the
                    // transaction, so its update and insert run inside this transaction.
                    boolean success = dbman.upsert(tableName, where, null, initialValues);
                    // A failed upsert stops the loop, but the transaction is still marked
                    // successful, so the earlier rows commit and result counts them. An exception
                    // rolls everything back instead.
                    if (!success) {
                        break;
                    }
                    result++;
                }
            }
            db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        } catch (Throwable e) {
            result = 0;//事务已回滚，没有数据被提交
        } finally {
            endTransactionQuietly(db);
        }

        return result;
    }

    /**
     * 执行查询语句并读取结果
     *
     * @param sql  查询语句
     * @param collection 存放查询到的数据列表
     * @return 实际查询到的数据条数
     */
    public final int queryWhere(String sql, Collection<T> collection) {
        int count = 0;

        Cursor cursor = null;

        try {
            cursor = db.rawQuery2(sql, null);
            if (cursor != null && cursor.moveToFirst()) {//有数据
                do {
                    T entity = newInstance();
                    for (ColumnInfo column : table.getColumns()) {
                        // The composite key column has no single field to set, and its hashed
                        // value cannot be split back into fields.
                        boolean composite = column.fields != null && column.field == null;

                        if (composite) {//联合主键
                            continue;
                        }

                        int cursorIndex = cursor.getColumnIndex(column.columnName);

                        // A column missing from the result set gives index -1 and is skipped. A
                        // value read as null is also not set, so the field keeps its default.
                        Object value = cursorIndex < 0 ? null : column.converter.readValue(cursor, cursorIndex);
                        if (value != null) {
                            ReflectUtil.setField(entity, column.field, value);
                        }
                    }
                    collection.add(entity);
                    count++;
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // After an exception, the rows already added stay in collection and count still includes
        // them.
        return count;
    }

    /**
     * 利用反射实例化对象
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    private T newInstance() {
        Object entity = null;
        try {
            // Looks up the declared no-argument constructor once and caches it. setAccessible lets
            // a private constructor be used, and any failure returns null.
            if (constructor == null) {
                constructor = entityClass.getDeclaredConstructor();
                constructor.setAccessible(true);
            }

            entity = constructor.newInstance();
        } catch (Exception e) {
        }

        return (T) entity;
    }

    private static void endTransactionQuietly(SQLiteDatabase db) {
        try {
            if (db != null) {
                // db is null when getWritableDatabase threw, and inTransaction is false when
                // beginTransaction never ran. In either case there is nothing to end.
                boolean needEndTransaction = db.inTransaction();
                if (needEndTransaction) {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
        }
    }
}
