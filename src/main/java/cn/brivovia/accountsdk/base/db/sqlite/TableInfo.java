/*
 * Reads an entity class's TableName and Column annotations into a table name and a map from column
 * name to ColumnInfo. The constructor checks the name, parses the fields, then calls afterParse.
 * Subclasses hook in through onColumnParsed, called once per parsed column, and through
 * afterParse. Both hooks run inside this constructor, before any field initializer of the subclass
 * runs.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据表
 */
class TableInfo {

    protected String tableName;
    /**
     * 所有数据字段
     */
    protected Map<String, ColumnInfo> columns;

    public TableInfo(Class<?> entityClass) throws DbException {
        TableName tableNameAnno = entityClass.getAnnotation(TableName.class);
        if (tableNameAnno == null) {
            throw new DbException("Class " + entityClass.getName() + " must be defined with TableName annotation.");
        }

        this.tableName = tableNameAnno.a();
        if (this.tableName == null || this.tableName.length() == 0) {
            String errInfo = "Class " + entityClass.getName() + " cannot has empty tablename.";
            throw new IllegalArgumentException(errInfo);
        }

        this.parseFields(entityClass);
        this.afterParse();
    }

    public final String getTableName() {
        return tableName;
    }

    final Collection<ColumnInfo> getColumns() {
        // A read-only view over the live map. It iterates in HashMap order, not in field
        // declaration order.
        return Collections.unmodifiableCollection(columns.values());
    }

    /**
     * 子类实现具体
     *
     * @param column 获取到{@link Column}注解对象
     * @param info
     */
    @SuppressWarnings("unused")
    protected void onColumnParsed(Column column, ColumnInfo info) {

    }

    /**
     * if table is parse finished, which is call here.
     * <p>
     * 子类实现具体
     */
    protected void afterParse() {

    }

    /**
     * @param entityClass
     * @use this.columns;
     */
    private void parseFields(Class<?> entityClass) {
        // columns is still null when the constructor calls this, so parsing always runs then.
        if (columns != null) {
            return;
        }

        columns = new HashMap<String, ColumnInfo>();

        // Only fields declared on this class itself are read, so superclass fields get no columns.
        for (Field field : entityClass.getDeclaredFields()) {
            //不解析static字段
            if ((field.getModifiers() & Modifier.STATIC) == Modifier.STATIC) {
                continue;
            }

            Column column = field.getAnnotation(Column.class);

            if (column != null) {
                String columnName = column.a();
                //column name is invalid
                if (columnName == null || columnName.length() == 0) {
                    continue;
                }

                // Lets the reflective reads and writes in ColumnInfo and TableDao reach private
                // fields.
                field.setAccessible(true);
                ColumnInfo ci = new ColumnInfo(columnName, field);
                // A second field with the same column name replaces the first in the map, though
                // onColumnParsed still runs for both.
                columns.put(columnName, ci);

                onColumnParsed(column, ci);
            }
        }
    }
}
