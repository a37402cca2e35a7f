/*
 * Maps one column to bean fields by reflection. getValue and setValue touch the bean. readValue
 * and putValue move values between a Cursor or ContentValues and Java objects, through a converter
 * chosen by the field type. appendDefinition writes the column's part of a table definition. A
 * compound column can only be read: it always has the primary key and not-null flags and stores
 * the hash of its fields' values, concatenated, as an integer.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import cn.brivovia.accountsdk.base.util.ReflectUtil;

import java.lang.reflect.Field;

/**
 * One mapped column: a field, or several fields making a compound index whose value is the hash of
 * their values joined. Flags: 1 not null, 2 part of the default index, 4 auto increment, 8 primary
 * key.
 */
public final class ColumnMeta {

    static final int FLAG_NOT_NULL = 1;
    static final int FLAG_INDEXED = 2;
    static final int FLAG_AUTO_INCREMENT = 4;
    static final int FLAG_PRIMARY_KEY = 8;

    private final String name;
    private final Field field;
    private final Field[] fields;
    private final ColumnTypes.ValueConverter converter;
    private int flags;

    public ColumnMeta(String name, Field... fields) {
        // An empty name or an empty field list is rejected at once.
        if (name == null || name.length() == 0 || fields.length == 0) {
            throw new IllegalArgumentException("columnName and fields must not be null!");
        }
        this.name = name;
        if (fields.length == 1) {
            this.field = fields[0];
            this.fields = null;
            this.converter = ColumnTypes.getConverter(field.getType());
        } else {
            this.field = null;
            this.fields = fields;
            this.converter = ColumnTypes.getConverter(Integer.class);
            this.flags = FLAG_PRIMARY_KEY | FLAG_NOT_NULL;
        }
    }

    public String getName() {
        return name;
    }

    public Field getField() {
        return field;
    }

    public void setFlags(int flags) {
        // Flags are ORed in, so they only build up and none can be cleared.
        this.flags |= flags;
    }

    public boolean isCompound() {
        return field == null;
    }

    public boolean isIndexed() {
        return (flags & FLAG_INDEXED) != 0;
    }

    public boolean isPrimaryKey() {
        return (flags & FLAG_PRIMARY_KEY) != 0;
    }

    public boolean isAutoIncrement() {
        return (flags & FLAG_AUTO_INCREMENT) != 0;
    }

    public boolean isNotNull() {
        return (flags & FLAG_NOT_NULL) != 0;
    }

    public Object getValue(Object bean) {
        if (field != null) {
            return ReflectUtil.getField(bean, field);
        }
        StringBuilder buff = new StringBuilder();
        for (Field f : fields) {
            // Values are concatenated with no separator, and a null field adds the text "null".
            buff.append((Object) ReflectUtil.getField(bean, f));
        }
        return buff.toString().hashCode();
    }

    public void setValue(Object bean, Object value) {
        // Writes to a compound column are ignored, since there is no single field to set.
        if (field != null) {
            ReflectUtil.setField(bean, field, value);
        }
    }

    /**
     * The column's value in the cursor's current row; null when the cursor lacks the column or
     * holds NULL there.
     */
    public Object readValue(Cursor cursor) {
        int index = cursor.getColumnIndex(name);
        // A field type with no converter also reads as null.
        if (index < 0 || cursor.isNull(index) || converter == null) {
            return null;
        }
        return converter.readValue(cursor, index);
    }

    /**
     * Puts the bean's value; an auto-increment primary key is left to SQLite.
     */
    @SuppressWarnings("unchecked")
    public void putValue(ContentValues values, Object bean) {
        // The column is left out entirely so that SQLite assigns the next key.
        if (isPrimaryKey() && isAutoIncrement()) {
            return;
        }
        Object value = getValue(bean);
        if (value == null && isNotNull()) {
            throw new IllegalArgumentException("Column " + name + " in Table can not be null.");
        }
        // A non-null value whose type has no converter is left out of values.
        if (value == null) {
            values.putNull(name);
        } else if (converter != null) {
            converter.writeValue(values, name, value);
        }
    }

    public StringBuilder appendDefinition(StringBuilder buff) {
        buff.append(name).append(" ");
        // Booleans and the integer types become INTEGER, float and double become REAL, and every
        // other type, String included, becomes TEXT; a compound column is INTEGER.
        Class<?> clazz = field != null ? field.getType() : Integer.class;
        if (clazz == Integer.class || clazz == int.class || clazz == Boolean.class || clazz == boolean.class
                || clazz == Long.class || clazz == long.class || clazz == Short.class || clazz == short.class) {
            buff.append("INTEGER");
        } else if (clazz == Float.class || clazz == float.class || clazz == Double.class || clazz == double.class) {
            buff.append("REAL");
        } else {
            buff.append("TEXT");
        }
        buff.append(" ");
        // The fixed order produces, for example, "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL "
        // with a trailing space, which SQLite needs for AUTOINCREMENT, since it is valid only
        // right after INTEGER PRIMARY KEY.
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
}
