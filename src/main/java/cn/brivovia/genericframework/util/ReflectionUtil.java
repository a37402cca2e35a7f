package cn.brivovia.genericframework.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具：按类名创建对象，读写（含父类中的）私有字段，查找方法
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Returns null when the class cannot be loaded or created.
     */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Logger.info("ReflectionUtil", "newInstance failed: " + className + ", " + e);
            return null;
        }
    }

    /**
     * Finds the field in the object's class or its superclasses, made accessible.
     */
    public static Field getField(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object getFieldValue(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return getField(target, name).get(target);
    }

    public static void setFieldValue(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        getField(target, name).set(target, value);
    }

    /**
     * Finds the method in the class or its superclasses, made accessible.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
