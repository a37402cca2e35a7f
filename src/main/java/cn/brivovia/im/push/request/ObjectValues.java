/*
 * Converts a boxed value to a primitive and returns the default when the value is null or of
 * another type. For example, optInt(5L, 0) returns 0, because a Long is not an Integer.
 */
package cn.brivovia.im.push.request;

class ObjectValues {
    public static boolean optBoolean(Object value, boolean defValue) {
        if (!(value instanceof Boolean)) {
            return defValue;
        }

        return (Boolean) value;
    }

    public static int optInt(Object value, int defValue) {
        if (!(value instanceof Integer)) {
            return defValue;
        }

        return (Integer) value;
    }

    /**
     * No widening is done, so optLong on an Integer 5 returns defValue.
     */
    public static long optLong(Object value, long defValue) {
        if (!(value instanceof Long)) {
            return defValue;
        }

        return (Long) value;
    }
}
