/*
 * Maps Java field types to converters that move a value between a Cursor column and ContentValues.
 * The static block fills one shared map when the class loads, and the boxed and primitive class of
 * each kind point at a single converter instance. ColumnInfo picks a converter per field through
 * getConverter. EntityTable.fillValues calls writeValue when building an insert or update, and
 * TableDao.queryWhere calls readValue when filling entities from a query. The converters keep no
 * fields, so one instance can serve every column.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * 字段类型映射关系
 */
public final class ColumnTypes {

    /**
     * 值转换器缓存
     * key为字段类型
     * value 为字段转换器
     */
    static Map<Class<?>, ValueConverter> converters = new HashMap<Class<?>, ValueConverter>();

    static {
        IntegerConverter integerConverter = new IntegerConverter();
        converters.put(Integer.class, integerConverter);
        converters.put(Integer.TYPE, integerConverter);

        BooleanConverter booleanConverter = new BooleanConverter();
        converters.put(Boolean.class, booleanConverter);
        converters.put(Boolean.TYPE, booleanConverter);

        FloatConverter floatConverter = new FloatConverter();
        converters.put(Float.class, floatConverter);
        converters.put(Float.TYPE, floatConverter);

        DoubleConverter doubleConverter = new DoubleConverter();
        converters.put(Double.class, doubleConverter);
        converters.put(Double.TYPE, doubleConverter);

        StringConverter stringConverter = new StringConverter();
        converters.put(String.class, stringConverter);

        LongConverter longConverter = new LongConverter();
        converters.put(Long.class, longConverter);
        converters.put(Long.TYPE, longConverter);
    }

    /**
     * Looks up the exact class. Any type not registered above, such as Short or a custom class,
     * gets null from the map.
     */
    public static ValueConverter getConverter(Class<?> clazz) {
        return converters.get(clazz);
    }

    /**
     * 值转换器：字符串、Integer、Long、Float、Double、Boolean
     */
    public interface ValueConverter<T> {

        /**
         * 读取一个字段的值
         *
         * @param cursor 游标
         * @param index  字段索引
         * @return
         */
        T readValue(Cursor cursor, int index);

        /**
         * 写入一个字段的值
         *
         * @param values CONTENT VALUE
         * @param column 字段名称
         * @param value  字段值，其实类型为T
         */
        void writeValue(ContentValues values, String column, T value);
    }

    /**
     * 字符串转换器
     */
    private final static class StringConverter implements ValueConverter<String> {

        @Override
        public String readValue(Cursor cursor, int index) {
            return cursor.getString(index);
        }

        @Override
        public void writeValue(ContentValues values, String column, String value) {
            values.put(column, value);
        }
    }

    /**
     * 双精度浮点型转换器
     */
    private final static class DoubleConverter implements ValueConverter<Double> {

        @Override
        public Double readValue(Cursor cursor, int index) {
            // A NULL or empty column leaves the result at Double.MIN_VALUE, the smallest positive
            // double, rather than null. Other text is parsed, and text that is not a number makes
            // Double.valueOf throw NumberFormatException.
            Double result = Double.MIN_VALUE;
            String value = cursor.getString(index);
            if (value != null && value.length() > 0) {
                result = Double.valueOf(value);
            }
            return result;
        }

        @Override
        public void writeValue(ContentValues values, String column, Double value) {
            // Puts the decimal string, for example "2.5" for 2.5, which readValue later gets back
            // with getString and parses with Double.valueOf.
            values.put(column, value.toString());
        }


    }

    /**
     * 单精度浮点型转换器
     */
    private final static class FloatConverter implements ValueConverter<Float> {

        @Override
        public Float readValue(Cursor cursor, int index) {
            return cursor.getFloat(index);
        }

        @Override
        public void writeValue(ContentValues values, String column, Float value) {
            values.put(column, value);
        }

    }

    /**
     * 布尔型转换器
     */
    private final static class BooleanConverter implements ValueConverter<Boolean> {

        @Override
        public Boolean readValue(Cursor cursor, int index) {
            // Only a stored 1 reads as true. Both 0 and any other number, such as 2, read as
            // false.
            return cursor.getInt(index) == 1 ? Boolean.TRUE : Boolean.FALSE;
        }

        @Override
        public void writeValue(ContentValues values, String column, Boolean value) {
            // Stores true as 1 and false as 0, which fits the INTEGER column that appendDefinition
            // declares for booleans.
            values.put(column, value ? 1 : 0);
        }
    }

    /**
     * 整型转换器
     */
    private final static class IntegerConverter implements ValueConverter<Integer> {

        @Override
        public Integer readValue(Cursor cursor, int index) {
            return cursor.getInt(index);
        }

        @Override
        public void writeValue(ContentValues values, String column, Integer value) {
            values.put(column, value);
        }

    }

    /**
     * 长整型转换器
     */
    private final static class LongConverter implements ValueConverter<Long> {

        @Override
        public Long readValue(Cursor cursor, int index) {
            // getLong keeps values outside the int range, such as 3000000000, that getInt could
            // not represent.
            return cursor.getLong(index);
        }

        @Override
        public void writeValue(ContentValues values, String column, Long value) {
            values.put(column, value);
        }
    }
}
