/*
 * Maps one entity class to a SQLite table and runs reads, writes and deletes on it through an
 * SqlExecutor. A TableMapper built from the entity class supplies the table name, the column
 * metadata and the conversions between entities, ContentValues and cursors. The executor runs the
 * SQL and hands out the database that batch methods use for their transactions. Single-row
 * operations find a row by a quoted key condition, and the inner QueryBuilder gathers AND-joined
 * conditions that its query, count, delete and update methods turn into SQL. An executor must be
 * attached before any database method is called.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import cn.brivovia.accountsdk.base.util.CollectionUtil;

public class SqliteDao<T> {
    public static final String OP_BETWEEN = "BETWEEN";
    public static final String OP_IN = "IN";
    public static final String OP_NOT_IN = "NOT IN";
    public static final String OP_LIKE = "LIKE";
    public static final String OP_IS_NULL = "IS NULL";
    public static final String OP_IS_NOT_NULL = "IS NOT NULL";
    public static final String OP_EQ = "=";
    public static final String OP_NOT_EQ = "<>";
    public static final String OP_LT = "<";
    public static final String OP_GT = ">";
    public static final String OP_LE = "<=";
    public static final String OP_GE = ">=";
    private static final String SELECT_ALL_FROM = "select * from ";
    private static final String WHERE_CLAUSE = " where ";
    private static final String SELECT_COUNT_FROM = "select count(*) from ";
    /**
     * Canonical operator spellings; normalizeOperator passes these through unchanged and maps a
     * few aliases onto them.
     */
    private static Set<String> OPERATORS = new HashSet<>();

    static {
        OPERATORS.add(OP_EQ);
        OPERATORS.add(OP_NOT_EQ);
        OPERATORS.add(OP_LT);
        OPERATORS.add(OP_GT);
        OPERATORS.add(OP_LE);
        OPERATORS.add(OP_GE);
        OPERATORS.add(OP_BETWEEN);
        OPERATORS.add(OP_IN);
        OPERATORS.add(OP_NOT_IN);
        OPERATORS.add(OP_LIKE);
        OPERATORS.add(OP_IS_NULL);
        OPERATORS.add(OP_IS_NOT_NULL);
    }

    /**
     * Source of the table name, column metadata and the entity/ContentValues/cursor conversions
     * used by every method.
     */
    private TableMapper tableInfo;
    /**
     * Stays null after the single-argument constructor until attachExecutor is called; every
     * method that touches the database dereferences it.
     */
    private SqlExecutor executor;
    private Class<T> entityClass;
    /**
     * Looked up lazily by newInstance on first use and reused for every row read afterwards.
     */
    private Constructor<T> entityConstructor;

    /**
     * Builds only the table mapping; the executor must be attached later through attachExecutor
     * before any query or write.
     */
    public SqliteDao(Class<T> entityClass) throws IllegalArgumentException, NoTableDefineError {
        this.entityClass = entityClass;
        this.tableInfo = new TableMapper(this.entityClass);
    }

    public SqliteDao(SqlExecutor executor, Class<T> entityClass) throws NoTableDefineError, IllegalArgumentException {
        this.entityClass = entityClass;
        this.tableInfo = new TableMapper(this.entityClass);
        attachExecutor(executor);
    }

    /**
     * Stores the executor and registers this DAO with it, so a null executor fails here with a
     * NullPointerException.
     */
    void attachExecutor(SqlExecutor executor) {
        this.executor = executor;
        executor.registerDao(this);
    }

    public String getTableName() {
        return tableInfo.getName();
    }

    String getPrimaryKeyColumn() {
        return tableInfo.getCreateTableSql();
    }

    /**
     * Compares the column names the executor reports for the live table with the mapped columns
     * and adds each missing one. It returns false when nothing is missing, and false when any
     * single add fails.
     */
    boolean addMissingColumns() {
        String tableName = getTableName();
        String[] columns = this.executor.getColumnNames(tableName);
        Set<String> columnNameSet = new HashSet<>(Arrays.asList(columns));
        Collection<ColumnMeta> expect = this.tableInfo.getColumns();
        Collection<ColumnMeta> missColumn = new ArrayList<>();
        for (ColumnMeta column : expect) {
            if (!columnNameSet.contains(column.getName())) {
                missColumn.add(column);
            }
        }
        if (missColumn.isEmpty()) {
            return false;
        }
        StringBuilder ddl = new StringBuilder();
        boolean flag = true;
        for (ColumnMeta _o : missColumn) {
            ddl.setLength(0);
            // The non-short-circuit &= still attempts every remaining column after a failure. For
            // example, results true, false, true end with flag false, yet all three ALTERs are
            // tried.
            flag &= this.executor.addColumn(tableName, _o.appendDefinition(ddl).toString());
        }
        return flag;
    }


    /**
     * Each call starts a fresh builder, so conditions never carry over between queries.
     */
    public QueryBuilder where(String columnName, String operator, Object... objects) {
        return new QueryBuilder().where(columnName, operator, objects);
    }

    /**
     * The cast hands the strings to the builder as an Object[] of bind values rather than as a
     * single element.
     */
    public QueryBuilder where(String columnName, String operator, String[] objects) {
        return new QueryBuilder().where(columnName, operator, (Object[]) objects);
    }

    /**
     * The chosen columns only reach the SQL when distinct is also set; a plain queryList always
     * selects *.
     */
    public QueryBuilder select(String... columns) {
        final QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.columns = columns;
        return queryBuilder;
    }

    public QueryBuilder selectDistinct(String... columns) {
        // select() with no columns gives an empty array, which distinct then replaces with the
        // caller's columns.
        return select().distinct(columns);
    }

    /**
     * Any exception is printed and turned into a null return, so callers must check for null and
     * close the cursor they get.
     */
    public Cursor rawQuery(String sql, String[] args) {
        try {
            return this.executor.rawQuery(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts every row in the table. Returns 0 both for an empty table and when the query fails or
     * yields no cursor.
     */
    public int count2() {
        String sql = SELECT_COUNT_FROM + getTableName();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = this.executor.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Overwrites the object's mapped fields from the row its key condition matches. It returns
     * false without querying when the mapper gives a null column, and false when no row matches or
     * the query throws.
     */
    public boolean refresh(T object) {
        final String idColumn = tableInfo.getTableName();
        if (idColumn == null) {
            return false;
        }
        boolean found = false;
        String sql = SELECT_ALL_FROM
                + getTableName()
                + WHERE_CLAUSE + keyWhereClause(object);
        Cursor cursor = null;
        try {
            cursor = executor.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                tableInfo.readFromCursor(cursor, object);
                found = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    public int queryAll(Collection<T> collection) {
        return queryList(collection, -1);
    }

    /**
     * A limit of 0 or less adds no LIMIT clause, which is how queryAll requests every row.
     */
    public int queryList(Collection<T> collection, int limit) {
        final StringBuilder sql = new StringBuilder();
        sql.append(SELECT_ALL_FROM).append(getTableName());
        if (limit > 0) {
            sql.append(" LIMIT ");
            sql.append(limit);
        }
        return queryRawInto(sql.toString(), collection);
    }

    /**
     * Only builds the SQL for the newest rows first; columnName is inserted verbatim, so it must
     * be a real column name.
     */
    public String buildOrderedSql(String columnName, int limit) {
        final StringBuilder sql = new StringBuilder();
        sql.append(SELECT_ALL_FROM).append(getTableName())
                .append(" ORDER BY ").append(columnName)
                .append(" DESC ");
        if (limit > 0) {
            sql.append(" LIMIT ")
                    .append(limit);
        }
        return sql.toString();
    }

    /**
     * Ends the transaction only if one is open, and prints instead of throwing, so it can always
     * run from a finally block.
     */
    private void endTransactionQuietly(SQLiteDatabase db) {
        try {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean insert(T object) {
        return this.executor.insert(getTableName(), toContentValues(object));
    }

    /**
     * Inserts inside one transaction and stops at the first insert that reports failure. It
     * returns how many succeeded before that point.
     */
    public int insertAll(Collection<T> collection) {
        int row = 0;
        SQLiteDatabase db = null;
        try {
            db = executor.getDatabase();
            db.beginTransaction();
            for (T object : collection) {
                final boolean success = insert(object);
                if (success) {
                    row++;
                } else {
                    break;
                }
            }
            // Reached even after a break, so inserts made before a failed one are committed. If an
            // exception escapes instead, this is skipped and ending the transaction rolls the
            // batch back.
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            endTransactionQuietly(db);
        }
        return row;
    }

    /**
     * Returns the executor's result for an update whose where clause is the entity's key
     * condition.
     */
    public boolean updateByKey(T object) {
        final String whereClause = keyWhereClause(object);
        return updateWhere(whereClause, object);
    }

    /**
     * Same key condition as updateByKey, but goes through the executor's upsert, so a missing row
     * can be written rather than skipped.
     */
    public boolean upsertByKey(T object) {
        final String whereClause = keyWhereClause(object);
        return insertWhere(whereClause, object);
    }

    public int updateAll(Collection<T> collection) {
        int row = 0;
        SQLiteDatabase db = null;
        try {
            db = executor.getDatabase();
            db.beginTransaction();
            for (final T object : collection) {
                final boolean success = updateByKey(object);
                if (success) {
                    row++;
                } else {
                    break;
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            endTransactionQuietly(db);
        }
        return row;
    }

    /**
     * Matches each entity's row by the given columns instead of by key, then writes all of its
     * mapped values. With no columns it falls back to updateAll, which matches rows by key.
     */
    public int updateColumns(Collection<T> collection, String... columns) {
        if (columns == null || columns.length == 0) {
            return updateAll(collection);
        }
        SQLiteDatabase db = null;
        int rows = 0;
        try {
            db = executor.getDatabase();
            db.beginTransaction();
            ColumnMeta[] columnMetas = new ColumnMeta[columns.length];
            int i = 0;
            QueryBuilder whereBuilder = new QueryBuilder();
            // With columns a and b, the built clause is "a=? AND b=?", because "==" is normalized
            // to "=".
            for (String column : columns) {
                // each column becomes a "column=?" condition, bound in the same order below
                whereBuilder.and(column, "==", new Object[]{"?"});
                columnMetas[i++] = this.tableInfo.getColumn(column);
            }
            String[] requestValues = new String[columns.length];
            final ContentValues values = new ContentValues();
            for (T object : collection) {
                values.clear();
                int j = 0;
                for (ColumnMeta _o : columnMetas) {
                    Object _v = _o.getValue(object);
                    // A null field value is bound as the empty string, so it matches rows holding
                    // '' rather than NULL rows.
                    requestValues[j++] = _v == null ? "" : _v.toString();
                }
                // The where clause is rebuilt from the same builder on every pass, and only the
                // bound values change per entity.
                if (executor.update(getTableName(),
                        whereBuilder.buildWhere(),
                        requestValues,
                        fillContentValues(values, object))
                        ) {
                    rows++;
                } else {
                    break;
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            endTransactionQuietly(db);
        }
        return rows;
    }

    /**
     * Succeeds only when exactly one row is removed, so zero matches or duplicate keys both count
     * as failure.
     */
    public boolean deleteByKey(T object) {
        final String whereClause = keyWhereClause(object);
        return 1 == executor.delete(getTableName(), whereClause, null);
    }

    /**
     * Deletes by key inside one transaction, stops at the first entity that does not remove
     * exactly one row, and commits the deletes made before it.
     */
    public int deleteBatch(Collection<T> collection) {
        int row = 0;
        SQLiteDatabase db = null;
        try {
            db = executor.getDatabase();
            db.beginTransaction();
            for (final T object : collection) {
                boolean ok = deleteByKey(object);
                if (ok) {
                    row++;
                } else {
                    break;
                }
            }
            db.setTransactionSuccessful();
        } catch (final Throwable e) {
            e.printStackTrace();
        } finally {
            endTransactionQuietly(db);
        }
        return row;
    }

    /**
     * Passes no where clause and no arguments to the executor, and prints any failure instead of
     * throwing it.
     */
    public void clearTable() {
        try {
            this.executor.delete(getTableName(), null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "c1=? AND c2=? …" from the given columns and lets QueryBuilder.updateBatch fill the
     * placeholders from each entity.
     */
    public int batchUpdateWhere(Collection<T> collection, String... columns) {
        QueryBuilder _w = null;
        for (String column : columns) {
            if (_w == null) {
                _w = where(column, "==", new Object[]{"?"});
            } else {
                _w.and(column, "==", new Object[]{"?"});
            }
        }
        return _w.updateBatch(collection);
    }

    /**
     * Appends one new entity per cursor row and never clears the collection first. It returns the
     * number of rows added, or the count reached so far if reading throws.
     */
    public int queryRawInto(String sql, Collection<T> collection) {
        Cursor cursor = null;
        int row = 0;
        try {
            cursor = this.executor.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final T object = newInstance();
                    tableInfo.readFromCursor(cursor, object);
                    collection.add(object);
                    row++;
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return row;
    }

    private boolean updateWhere(String whereClause, T object) {
        return this.executor.update(getTableName(), whereClause, null, toContentValues(object));
    }

    private boolean insertWhere(String whereClause, T object) {
        return this.executor.upsert(getTableName(), whereClause, null, toContentValues(object));
    }

    private boolean insertValues(String whereClause, Object... values) {
        final ContentValues _v = new ContentValues();
        tableInfo.putValues(_v, values);
        return this.executor.upsert(getTableName(), whereClause, null, _v);
    }


    /**
     * Compares the column name the mapper returns from getTableName with the entity's id value,
     * quoted as a string literal.
     */
    private String keyWhereClause(T object) {
        return tableInfo.getTableName() + "='" + escapeValue(tableInfo.getIdValue(object)) + "'";
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeValue(Object value) {
        // String.valueOf turns null into the text "null". For example, it's becomes it''s, which
        // SQLite reads back as it's inside quotes.
        return String.valueOf(value).replace("'", "''");
    }


    private ContentValues toContentValues(T object) {
        return fillContentValues(new ContentValues(), object);
    }

    /**
     * Fills the given ContentValues in place and returns it, so updateColumns can reuse one
     * cleared instance per entity.
     */
    private ContentValues fillContentValues(ContentValues values, T object) {
        tableInfo.fillValues(object, values);
        return values;
    }

    /**
     * Uses the no-argument constructor even when it is not public, through setAccessible. Any
     * failure is printed and null is returned.
     */
    private T newInstance() {
        try {
            if (entityConstructor == null) {
                entityConstructor = entityClass.getDeclaredConstructor();
                entityConstructor.setAccessible(true);
            }
            return entityConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inner (non-static) class, so each builder reads the enclosing DAO's executor, mapper and
     * table name.
     */
    public class QueryBuilder {
        /**
         * Holds the conditions joined by " AND ", as raw SQL text without the leading where
         * keyword.
         */
        private StringBuilder whereClause = new StringBuilder();
        /**
         * One column name per "?" placeholder, in the order the placeholders appear. It is created
         * only when the first "?" condition is added.
         */
        private List<String> bindArgs;
        //order by
        private String orderColumn;//"" 会导致语法错误
        private String orderDirection;
        //group by
        private String[] groupColumns;
        //check empty
        private boolean hasCondition;
        //select [distinct]
        private boolean distinct;
        private String[] columns;


        /**
         * Private, so builders come only from the DAO's where, select and selectDistinct methods.
         */
        private QueryBuilder() {
        }

        private void ensureArgs() {
            if (bindArgs == null) {
                bindArgs = new ArrayList<String>();
            }
        }

        private boolean isNullOperator(String op) {
            return OP_IS_NULL.equals(op) || OP_IS_NOT_NULL.equals(op);
        }

        private boolean isConditionValid(String operator, Object... objects) {
            //IS NULL
            if (isNullOperator(operator)) return true;
            if (objects == null || objects.length <= 0) {
                return false;
            }
            return true;
        }

        /**
         * @param columns 缺省
         */
        public QueryBuilder distinct(String... columns) {
            // Columns passed here replace any set earlier through select; null or empty means *.
            this.distinct = true;
            this.columns = columns;
            return this;
        }


        public QueryBuilder where(String columnName, String operator, Object[] bindParams) {
            return addCondition(columnName, operator, bindParams);
        }

        public QueryBuilder where(String columnName, String operator, String[] bsParams) {
            return addCondition(columnName, operator, bsParams);
        }

        @SuppressLint("DefaultLocale")
        public QueryBuilder and(String columnName, String operator, Object... bindParams) {
            return addCondition(columnName, operator, bindParams);
        }


        /**
         * Lets optional filters be chained without if statements: a false condition returns the
         * builder unchanged.
         */
        public QueryBuilder whereIf(boolean condition, String columnName, String operator, Object... bindParams) {
            if (!condition) return this;
            return and(columnName, operator, bindParams);
        }

        /**
         * true adds "IS NULL" and false adds "IS NOT NULL". The empty varargs are never read on
         * this path.
         */
        public QueryBuilder whereNull(String columnName, boolean condition) {
            this.and(columnName,
                    condition ? OP_IS_NULL : OP_IS_NOT_NULL);
            return this;
        }

        public QueryBuilder orderAsc(String orderColumn) {
            this.orderColumn = orderColumn;
            this.orderDirection = "ASC";
            return this;
        }

        public QueryBuilder orderDesc(String orderColumn) {
            this.orderColumn = orderColumn;
            this.orderDirection = "DESC";
            return this;
        }

        /**
         * Stored as given; queryList joins the columns and skips grouping when the array is empty.
         */
        public QueryBuilder groupBy(String... columns) {
            this.groupColumns = columns;
            return this;
        }

        /**
         * Upper-cases the operator, maps aliases, then appends one condition in the form the
         * operator needs. Placeholder values are recorded for later binding, and other values are
         * inlined as escaped literals.
         */
        private QueryBuilder addCondition(String columnName, String operator, Object[] bsParams) {
            // operator should in the operatorSet
            operator = operator.toUpperCase();

            // Operators outside OPERATORS and the "==", "!=", "[]" aliases come back as null.
            operator = normalizeOperator(operator);
            // Only conditions after the first get the " AND " joiner, since an empty clause means
            // nothing was added yet.
            if (whereClause.length() > 0) {
                whereClause.append(" AND ");
            }
            if (OP_BETWEEN.equalsIgnoreCase(operator)) {
                appendBetween(columnName, operator, bsParams);
            } else if (OP_IN.equalsIgnoreCase(operator)
                    || OP_NOT_IN.equalsIgnoreCase(operator)) {
                appendIn(columnName, operator, bsParams);
            } else {
                if (isNullOperator(operator)) {
                    // if operator is isNull or isNotNULL the follow arguments are ignored
                    whereClause.append(columnName).append(" ").append(operator);
                } else {
                    if (OP_LIKE.equals(operator)) {
                        whereClause.append(columnName).append(" ").append(operator).append(" ");
                    } else {
                        whereClause.append(columnName).append(operator);
                    }

                    // Only the first parameter is used for a comparison. A literal "?" becomes a
                    // placeholder and records the column name, so updateBatch and updateColumns
                    // can later read that column's value from each entity.
                    if ("?".equals(bsParams[0])) {
                        whereClause.append(bsParams[0]);
                        ensureArgs();
                        bindArgs.add(columnName);
                    } else {
                        // The newline after the literal lets the next " AND " or clause follow
                        // without changing the meaning of the SQL.
                        whereClause.append("'").append(escapeValue(bsParams[0])).append("'\n");
                    }
                }
            }
            hasCondition = true;
            return this;
        }


        /**
         * Uses the first two parameters. For example, age with 18 and 30 gives "(age BETWEEN  '18'
         * AND '30')".
         */
        private void appendBetween(String columnName, String operator, Object... bsParams) {
            whereClause.append("(")
                    .append(columnName).append(" ").append(operator).append(" ")
                    .append(" '").append(escapeValue(bsParams[0])).append("' ")
                    .append("AND '").append(escapeValue(bsParams[1])).append("')\n");
        }

        /**
         * Quotes and escapes every value and separates them with commas. For example, NOT IN with
         * 1 and 2 gives "id NOT IN ('1','2')".
         */
        private void appendIn(String columnName, String operator, Object... bsParams) {
            whereClause.append(columnName).append(" ").append(operator).append(" ").append("(");
            for (int i = 0; i < bsParams.length; i++) {
                whereClause.append("'").append(escapeValue(bsParams[i])).append("'");
                if (i < bsParams.length - 1) {
                    whereClause.append(",");
                }
            }
            whereClause.append(")\n");
        }

        /**
         * Receives an already upper-cased operator, and maps "==" to "=", "!=" to "<>" and "[]" to
         * BETWEEN.
         */
        private String normalizeOperator(String operator) {
            if (OPERATORS.contains(operator)) {
                return operator;
            }
            //crosscheck from 'col == ?' or 'col equal ?'
            if ("==".equals(operator) || "equal".equals(operator)) {
                operator = OP_EQ;
            } else if ("!=".equals(operator)) {
                operator = OP_NOT_EQ;
            } else if ("[]".equals(operator)) {
                operator = OP_BETWEEN;
            } else {
                operator = null;
            }
            return operator;
        }

        private String buildWhere() {
            return whereClause.toString();
        }


        public int queryAll(Collection<T> collection) {
            return queryList(collection, -1);
        }

        private StringBuilder appendColumns(StringBuilder sql) {
            // Null or empty columns fall back to *, and several columns are joined as "a ,b".
            if (this.columns == null || this.columns.length == 0) return sql.append("*");
            boolean first = true;
            for (String column : this.columns) {
                if (!first) {
                    sql.append(" ,");
                }
                sql.append(column);
                first = false;
            }
            return sql;
        }

        /**
         * Assembles select, table, optional where, group by, order by and limit in SQL order, then
         * reads the rows into the collection through queryRawInto.
         */
        public int queryList(Collection<T> collection, int limit) {
            final StringBuilder sqlBuilder = new StringBuilder();
            //select [distinct ] * from ..
            if (this.distinct) {
                sqlBuilder.append("select distinct ");
                if (this.columns != null) {
                    this.appendColumns(sqlBuilder);
                } else {
                    sqlBuilder.append("*");
                }
                sqlBuilder.append(" from ");
            } else {
                sqlBuilder.append(SELECT_ALL_FROM);
            }
            //   select * from tablename  where ...
            sqlBuilder.append(getTableName()).append(hasCondition ? " \n where " : " \n ").append(buildWhere());
            //  select * from tablename  where ... group by
            if (!CollectionUtil.isEmpty(groupColumns)) {
                final StringBuilder group = new StringBuilder();
                for (String idx : groupColumns) {
                    group.append(idx).append(" ,");
                }
                // Removes only the trailing comma. For example, groupColumns a and b give "a ,b ",
                // where the leftover space is harmless.
                group.deleteCharAt(group.length() - 1);
                sqlBuilder.append(" group by ").append(group.toString());
            }
            //  select * from tablename  where ... order by
            if (orderColumn != null && orderDirection != null) {
                sqlBuilder.append(" order by ").append(orderColumn)
                        .append(" ").append(orderDirection);
            }
            // As in the DAO's queryList, a limit of 0 or less means no LIMIT clause.
            if (limit > 0) {
                sqlBuilder.append(" LIMIT ").append(limit);
            }
            final String sql = sqlBuilder.toString();
            return queryRawInto(sql, collection);
        }

        /**
         * Counts the rows matching the current conditions, or the whole table if there are none.
         * It returns 0 on failure or when no cursor comes back.
         */
        public int count3() {
            final StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append(SELECT_COUNT_FROM).append(getTableName()).append(hasCondition ? " \n where " : " \n ").append(buildWhere());
            String sql = sqlBuilder.toString();
            Cursor cursor = null;
            int count = 0;
            try {
                cursor = executor.query(sql);
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return count;
        }

        /**
         * The clause is passed with no bind arguments, so it is meant for conditions whose values
         * are inlined.
         */
        public int deleteMatching() {
            final String whereClause = buildWhere();
            return executor.delete(getTableName(), whereClause, null);
        }

        /**
         * For each entity it binds that entity's values for the placeholder columns to the built
         * clause and calls the executor's delete. It counts only calls that affect exactly one row
         * and stops at the first that does not.
         */
        public int updateBatch(Collection<T> collection) {
            SQLiteDatabase db = null;
            int rows = 0;
            try {
                db = executor.getDatabase();
                db.beginTransaction();
                // bindArgs exists only after a "?" condition; without one this throws inside the
                // try, and the method returns 0.
                ColumnMeta[] columnMetas = new ColumnMeta[bindArgs.size()];
                int i = 0;
                for (String arg : bindArgs) {
                    columnMetas[i++] = tableInfo.getColumn(arg);
                }
                String whereClause = buildWhere();
                final String table = getTableName();
                String[] requestArgs = new String[bindArgs.size()];
                for (T object : collection) {
                    int j = 0;
                    for (ColumnMeta _o : columnMetas) {
                        Object _v = _o.getValue(object);
                        requestArgs[j++] = _v == null ? "" : _v.toString();
                    }
                    // requestArgs is overwritten for each entity, so the arguments always line up
                    // with the placeholder order recorded in bindArgs.
                    if (1 == executor.delete(table, whereClause, requestArgs)) {
                        rows++;
                    } else {
                        break;
                    }
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                endTransactionQuietly(db);
            }
            return rows;
        }


        /**
         * Updates the rows matched by the current conditions with all mapped values of the object.
         */
        public boolean updateMatching(T object) {
            final String whereClause = buildWhere();
            return updateWhere(whereClause, object);
        }

        /**
         * Upserts the object using the current conditions as the match clause.
         */
        public boolean insertMatching(T object) {
            final String whereClause = buildWhere();
            return insertWhere(whereClause, object);
        }

        /**
         * Hands the raw values to the mapper's putValues and upserts them under the current
         * conditions.
         */
        public boolean insertValues(Object... values) {
            final String whereClause = buildWhere();
            return SqliteDao.this.insertValues(whereClause, values);
        }


    }//builder

}
