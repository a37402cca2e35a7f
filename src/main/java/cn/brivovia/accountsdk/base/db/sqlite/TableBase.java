/*
 * Describes a table read from an annotated class, all at construction. The constructor requires a
 * TableName with a non-empty name, walks the class's declared fields, and records each usable
 * column in a map keyed by column name. It calls applyColumnFlags for each column and
 * buildDefaultIndex once at the end. Both hooks run inside this constructor, so any subclass
 * fields with initializers are not yet set when they run.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A table read from an annotated class: its {@link TableName} and one {@link ColumnMeta} per
 * non-static {@link Column} field, in declaration order. Subclasses set the column flags and the
 * default index.
 */
abstract class TableBase {

    protected final String name;

    /**
     * Insertion order is what getColumns returns; a repeated column name replaces the earlier meta
     * but keeps the first position.
     */
    protected final Map<String, ColumnMeta> columnMap = new LinkedHashMap<String, ColumnMeta>();

    TableBase(Class<?> mappedObjectClass) throws NoTableDefineError, IllegalArgumentException {
        TableName tableName = mappedObjectClass.getAnnotation(TableName.class);
        if (tableName == null) {
            throw new NoTableDefineError("Class " + mappedObjectClass.getName() + " must be defined with TableName annotation.");
        }
        this.name = tableName.a();
        if (this.name == null || this.name.length() == 0) {
            throw new IllegalArgumentException("Class " + mappedObjectClass.getName() + " cannot has empty tablename.");
        }
        // Only this class's own fields are read, so columns declared in a superclass are not
        // picked up.
        for (Field field : mappedObjectClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            if (column == null || column.a() == null || column.a().length() == 0) {
                continue;
            }
            // This lets ColumnMeta read and write private fields through reflection later.
            field.setAccessible(true);
            ColumnMeta meta = new ColumnMeta(column.a(), field);
            columnMap.put(column.a(), meta);
            // The meta is already in the map here, so the subclass can look it up by name.
            applyColumnFlags(column, meta);
        }
        buildDefaultIndex();
    }

    public String getName() {
        return name;
    }

    public Collection<ColumnMeta> getColumns() {
        // This is a read-only view that still reflects later changes to the map.
        return Collections.unmodifiableCollection(columnMap.values());
    }

    public ColumnMeta getColumn(String columnName) {
        // Gives null for a name with no column.
        return columnMap.get(columnName);
    }

    protected abstract void applyColumnFlags(Column column, ColumnMeta meta);

    protected abstract void buildDefaultIndex();
}
