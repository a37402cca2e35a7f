package cn.brivovia.accountsdk.base.db.sqlite;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.ReflectUtil;

import java.lang.reflect.Field;

/**
 * 数据表字段
 */
public final class ColumnInfo {

    /**
     * Not used for reading: TableDao.queryWhere looks the column up in each query's own cursor,
     * as a query may list other columns or order them otherwise.
     */
    int cursorIndex = -1;

    /**********************************************
     *
     * 以下定义的标记位
     *
     ********************************************/
    /**
     * not NULL
     */
    static final int COLUMN_TYPE_NOTNULL = 1;
    /**
     * auto increment
     */
    static final int COLUMN_TYPE_AUTOINCREMENT = 1 << 1;
    /**
     * 该字段作为默认主键字段
     */
    static final int COLUMN_TYPE_DEFAULT_ID_KEY = 1 << 2;
    /**
     * 是否primary key,主键
     */
    static final int COLUMN_TYPE_PRIMARY_KEY = 1 << 3;
    /**
     * 是否由多个字段组成的主键索引
     */
    static final int COLUMN_TYPE_COMPOSITE_PRIMARY_KEY = 1 << 4 | COLUMN_TYPE_PRIMARY_KEY;

    /**************************************************
     *
     * 结束，以上定义的标记位
     *
     ************************************************/
    /**
     * 数据字段，组合主键的情况下为null
     */
    Field field;
    /**
     * 字段名称
     */
    String columnName;
    /**
     * 该字段值转换器
     */
    ColumnTypes.ValueConverter converter;
    /**
     * 组合主键的情况下，该字段由多个字段组成，否则为null
     */
    Field[] fields;
    /**
     * 标记
     * 用户设定主键的时候需要设置这个值
     */
    int flags = 0;

    /**
     * Builds a single column from one field, or a composite key column from several fields. An
     * empty name throws IllegalArgumentException.
     */
    public ColumnInfo(String columnName, Field... field) {
        boolean result = !TextUtils.isEmpty(columnName);//主键索引列不能为空
        if (!result) {
            throw new IllegalArgumentException("columnName and fields must not be null!");
        }

        this.columnName = columnName;
        int len = field.length;

        // With one field, the converter follows the field's declared type. Types absent from
        // ColumnTypes leave the converter null.
        if (len == 1) {
            this.field = field[0];
            Class<?> clazz = this.field.getType();
            this.converter = ColumnTypes.getConverter(clazz);
            if (clazz.isPrimitive()) {
                // Bit 4 on its own marks a primitive field. It is combined with the primary-key
                // bit only in COLUMN_TYPE_COMPOSITE_PRIMARY_KEY, so isPrimaryKey stays false here.
                this.addFlags(1 << 4);//基本类型字段
            }
        } else {
            // A composite column gets flags 0x18 and no single field. Its stored value is an
            // Integer hash, so the Integer converter is used.
            this.addFlags(COLUMN_TYPE_PRIMARY_KEY | COLUMN_TYPE_COMPOSITE_PRIMARY_KEY);
            //在组合主键的情况下,字段应该为null
            this.fields = field;
            //在组合主键的情况下,转换器应该将结果（hashcode）设置为Integer类型
            this.converter = ColumnTypes.getConverter(Integer.class);
        }
    }

    public final void addFlags(int flag) {
        this.flags |= flag;
    }

    /**
     * 获取一个索引字段的值
     *
     * @param entity 实体对象
     * @return
     */
    public final Object getValue(Object entity) {
        Object result;

        // For a composite key, the field values are concatenated in array order and the hash is
        // taken. For example, fields "a" and 1 give the hash of the string "a1".
        if (field != null) {
            result = ReflectUtil.getField(entity, field);
        } else {//组合主键或索引
            StringBuilder buff = new StringBuilder();
            for (Field f : this.fields) {
                buff.append((Object) ReflectUtil.getField(entity, f));
            }
            result = buff.toString().hashCode();
        }

        return result;
    }

    /**
     * 追加字段定义
     *
     * @param buff
     * @return
     */
    public final StringBuilder appendDefinition(StringBuilder buff) {
        buff.append(columnName).append(" ");

        if (field != null) {
            Class<?> clazz = field.getType();
            // Boolean and Long map to INTEGER, which matches how their converters write 1/0 and
            // long values.
            if (clazz == Integer.class
                    || clazz == int.class
                    || clazz == Boolean.class
                    || clazz == boolean.class
                    || clazz == Long.class
                    || clazz == long.class) {// integer type
                buff.append("INTEGER");
            } else if (clazz == Float.class
                    || clazz == float.class
                    || clazz == Double.class
                    || clazz == double.class) {// float type
                buff.append("REAL");
            } else if (clazz == String.class) {// text
                buff.append("TEXT");
            } else {// unsupported type
                buff.append((String) null);
            }
        } else {//no primary key, because no field binding
            // A composite key column is always declared INTEGER, which matches the int hash from
            // getValue.
            buff.append("INTEGER");
        }

        buff.append(" ");

        // The clauses are appended in this order: PRIMARY KEY, AUTOINCREMENT, NOT NULL. SQLite
        // accepts AUTOINCREMENT only directly after an INTEGER PRIMARY KEY.
        if (isPrimaryKey()) {
            buff.append("PRIMARY KEY ");
        }
        if (isAutoIncrement()) {
            buff.append("AUTOINCREMENT ");
        }
        if (isNotNull()) {
            buff.append("NOT NULL ");
        }

        return buff;
    }

    public final boolean isPrimaryKey() {
        return (flags & COLUMN_TYPE_PRIMARY_KEY) == COLUMN_TYPE_PRIMARY_KEY;
    }

    public final boolean isAutoIncrement() {
        return (flags & COLUMN_TYPE_AUTOINCREMENT) == COLUMN_TYPE_AUTOINCREMENT;
    }

    public final boolean isNotNull() {
        return (flags & COLUMN_TYPE_NOTNULL) == COLUMN_TYPE_NOTNULL;
    }
}
