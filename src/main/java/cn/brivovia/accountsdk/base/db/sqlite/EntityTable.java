/*
 * Adds to TableInfo the mapping of Column annotation flags, the choice of primary key, and the
 * copying of entity values into ContentValues. TableInfo's constructor calls onColumnParsed once
 * per annotated field and then afterParse. When construction ends, primaryKeyColumn is the field
 * marked as key, or a composite _id_default column, or null when no field is marked either way.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 实体数据表
 */
final class EntityTable extends TableInfo {

    /**
     * 主键字段
     */
    ColumnInfo primaryKeyColumn;

    /**
     * @param entityClass
     */
    public EntityTable(Class<?> entityClass) throws DbException {
        // onColumnParsed sets primaryKeyColumn during this super call. The field has no
        // initializer, so nothing resets it after the super constructor returns.
        super(entityClass);
    }

    /**
     * @param entity
     * @param initialValues
     * @throws IllegalArgumentException 如果字段值为空且该字段被设定为不可空的信息
     */
    public final void fillValues(Object entity, ContentValues initialValues) {
        // Visits every column, including a composite _id_default column, whose value is the hash
        // from ColumnInfo.getValue. For example, fields "a" and 1 give the Integer hash of "a1".
        // Primary key columns that auto-increment are always skipped, null or not, so SQLite
        // assigns their value.
        for (ColumnInfo column : this.getColumns()) {
            Object value = column.getValue(entity);//获取字段对象值，实际上field已经设为可访问

            if (value == null && column.isNotNull() && !(column.isPrimaryKey() && column.isAutoIncrement())) {//字段设置为不可为空
                String errInfo = "Column " + column.columnName + " in Table can not be null.";
                throw new IllegalArgumentException(errInfo);
            }

            boolean isPrimaryKeyAndAutoIncrement = column.isPrimaryKey() && column.isAutoIncrement();

            if (isPrimaryKeyAndAutoIncrement) {//主键且可自增
            } else {
                column.converter.writeValue(initialValues, column.columnName, value);
            }
        }
    }

    @Override
    protected final void onColumnParsed(Column column, ColumnInfo ci) {
        //set column info
        int columnType = 0;

        boolean definePrimaryKey = column.b();
        if (definePrimaryKey) {//是否是主键
            // An explicit primary key is always NOT NULL as well, so fillValues rejects a null key
            // unless that key also auto-increments.
            columnType = ColumnInfo.COLUMN_TYPE_PRIMARY_KEY | ColumnInfo.COLUMN_TYPE_NOTNULL;
            this.primaryKeyColumn = ci;
        }

        boolean definedNotNull = column.d();
        if (definedNotNull) {//是否不可为空
            columnType |= ColumnInfo.COLUMN_TYPE_NOTNULL;
        }

        boolean definedDefaultIdKey = column.e();
        // These flags are set even when another field is the explicit key. afterParse uses them
        // only when primaryKeyColumn is still null.
        if (definedDefaultIdKey) {//如果没有明确定义主键，由该字段标志位选择主键
            columnType |= ColumnInfo.COLUMN_TYPE_NOTNULL //该主键应当不可为空
                    | ColumnInfo.COLUMN_TYPE_DEFAULT_ID_KEY //默认主键
                    ;
        }

        boolean definedAutoIncrement = column.c();
        if (definedAutoIncrement) {//是否可自增
            columnType |= ColumnInfo.COLUMN_TYPE_AUTOINCREMENT;
        }

        ci.addFlags(columnType);
    }

    @Override
    protected final void afterParse() {
        //如果用户没有指定主键索引，那么我们就在那些被指定为“默认主键索引”的字段建立联合主键索引
        if (this.primaryKeyColumn == null) {
            List<Field> compositeFieldList = new ArrayList<Field>();
            Collection<ColumnInfo> columns = this.getColumns();
            // Members are collected in the column map's iteration order, not declaration order,
            // and that order fixes the string whose hash becomes the key.
            for (ColumnInfo column : columns) {
                boolean isDefaultIdKey = (column.flags & ColumnInfo.COLUMN_TYPE_DEFAULT_ID_KEY) == ColumnInfo.COLUMN_TYPE_DEFAULT_ID_KEY;
                if (isDefaultIdKey) {
                    compositeFieldList.add(column.field);
                }
            }
            if (compositeFieldList.size() != 0) {
                Field[] compositeFields = new Field[compositeFieldList.size()];
                compositeFieldList.toArray(compositeFields);
                // Stored under _id_default, replacing any annotated column that used that name.
                // Its definition is INTEGER PRIMARY KEY without NOT NULL.
                primaryKeyColumn = new ColumnInfo("_id_default", compositeFields);
                this.columns.put("_id_default", primaryKeyColumn);
            }
        }
    }
}
