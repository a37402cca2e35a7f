/*
 * Reads a declared int field by name through reflection after making it accessible; any exception
 * is swallowed and 0 is returned instead.
 */
package cn.brivovia.library.voice.util;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public class ReflectUtil2 {
    public static final int INVALID_INT = -1;
    public static final float INVALID_FLOAT = -1f;

    public static int getIntField(Class<?> cls, String fieldName) {
        int value = 0;
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.getInt(cls);
        } catch (Exception e) {
        }
        return value;
    }

}
