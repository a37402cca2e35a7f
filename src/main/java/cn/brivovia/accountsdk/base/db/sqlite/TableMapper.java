/*
 * Maps a bean class onto a SQLite table from column metadata held by the superclass: it reads
 * cursor rows into beans, copies fields between beans, fills ContentValues and builds the CREATE
 * TABLE statement. applyColumnFlags records a primary column while turning annotations into flags.
 * When no column was marked, buildDefaultIndex builds a composite key from the indexed columns.
 * getTableName and getIdValue read whichever of these ended up in primaryIndex.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class TableMapper extends TableBase {

    public TableMapper(Class<?> mappedObjectClass) throws NoTableDefineError, IllegalArgumentException {
        super(mappedObjectClass);
    }

    /**
     * Null when no column is marked and none is indexed, in which case getTableName and getIdValue
     * throw a NullPointerException. It has no initializer, so it keeps any value assigned while
     * super(...) runs.
     */
    private ColumnMeta primaryIndex;

    public String getTableName() {
        return primaryIndex.getName();
    }

    public Object getIdValue(Object id) {
        return primaryIndex.getValue(id);
    }


    /**
     * Compound columns are skipped, and a null read leaves the field already in dest unchanged.
     */
    public void readFromCursor(Cursor cursor, Object dest) {

        Collection<ColumnMeta> fields = getColumns();
        for (ColumnMeta mField : fields) {
            if (mField.isCompound()) {
                continue;
            }
            Object val = mField.readValue(cursor);
            if (val == null) continue;
            mField.setValue(dest, val);
        }

    }

    /**
     * Unlike readFromCursor, null values are copied too; the method returns to.
     */
    public Object copyFields(Object from, Object to) {
        Collection<ColumnMeta> fields = getColumns();
        for (ColumnMeta mField : fields) {
            if (mField.isCompound()) {
                continue;
            }
            Object val = mField.getValue(from);
            mField.setValue(to, val);
        }
        return to;
    }

    public void fillValues(Object bean, ContentValues values) {
        Collection<ColumnMeta> fields = getColumns();
        for (ColumnMeta mField : fields) {

            mField.putValue(values, bean);
        }
    }

    /**
     * params must alternate a String key and a value, e.g. ("age", 3, "name", "a"). A value of any
     * type other than the six checked, null included, is skipped.
     */
    public void putValues(ContentValues values, Object... params) {
        int len = params.length;
        for (int i = 0; i < len; i += 2) {
            String key = (String) params[i];
            Object value = params[i + 1];
            if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value);
            } else if (value instanceof Short) {
                values.put(key, (Short) value);
            } else if (value instanceof Float) {
                values.put(key, (Float) value);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            }
        }

    }

    public String getCreateTableSql() {

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(getName()).append(" (").append("\n");

        Collection<ColumnMeta> fields = getColumns();
        int total = fields.size();
        int index = 0;
        for (ColumnMeta mField : fields) {
            mField.appendDefinition(sb);
            // Adds a comma after every column but the last: with three columns, indexes 0 and 1
            // get one and index 2 does not.
            if (index < total - 1)
                sb.append(",");
            sb.append("\n");
            index++;
        }

        return sb.append(");").toString();
    }


    private static final String defaultIndexName = "_id_default";

    @Override
    protected void applyColumnFlags(Column column, ColumnMeta meta) {
        // bit flags handed to the column meta
        int flag = 0;

        // Flags are OR-ed together. A column where b() holds becomes primaryIndex and starts from
        // 9, so b() and e() together give 9 | 2 = 11. A later column with b() replaces the earlier
        // one.
        if (column.b()) {
            primaryIndex = meta;
            flag = 9;
        }

        if (column.d())
            flag |= 1;

        if (column.c()) {
            flag |= 5;
        }

        if (column.e()) {
            flag |= 2;
        }
        meta.setFlags(flag);
    }

    @Override
    protected void buildDefaultIndex() {

        List<Field> defaultIndexFields = new ArrayList<Field>();

        // Runs only when no column set primaryIndex: the Field of every indexed column goes into
        // one composite ColumnMeta named _id_default, which is also added to columnMap.
        if (this.primaryIndex == null) {
            Collection<ColumnMeta> fields = getColumns();
            for (ColumnMeta mField : fields) {
                if (mField.isIndexed()) {
                    defaultIndexFields.add(mField.getField());
                }
            }
            if (defaultIndexFields.size() == 0) return;
            Field[] cs = new Field[defaultIndexFields.size()];
            defaultIndexFields.toArray(cs);


            this.primaryIndex = new ColumnMeta(defaultIndexName, cs);
            columnMap.put(defaultIndexName, primaryIndex);
        }
    }
}
