/*
 * Reflection helpers that build an object through its no-argument constructor, and write a field
 * by name found on the object's class or any superclass. Creation turns every failure into null,
 * while field writes report lookup and access failures as checked exceptions.
 */
package cn.brivovia.accountsdk.base.reflect;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * @description 反射工具类
 */
@SuppressWarnings({"unchecked", "unused"})
public final class ReflectUtils {

    /**
     * 实例化className类
     */
    public static Object createInstance(final String className) {
        try {
            Class clazz;
            Object instance = null;
            // A null or empty name skips loading and returns null. A missing class, an absent
            // no-arg constructor or a constructor that throws lands in the catch and also yields
            // null.
            if (!TextUtils.isEmpty(className) && (clazz = Class.forName(className)) != null) {
                instance = clazz.getDeclaredConstructor().newInstance();
            }
            return instance;
        } catch (Exception ignored) {
        }
        return null;
    }

    // Walks from the runtime class up the superclass chain and returns the first declared field
    // with this name, made accessible, so private and inherited fields are both reachable. A
    // subclass field shadows a same-named field above it, and a null instance throws from
    // getClass.
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
            clazz = clazz.getSuperclass();
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static void setField(Object instance, String name, Object newValue) throws IllegalAccessException, NoSuchFieldException {
        Field field = findField(instance, name);
        field.set(instance, newValue);
    }

    public static Object newInstance(final String className) {
        return createInstance(className);
    }

    public static void setFieldValue(Object instance, String name, Object newValue) throws IllegalAccessException, NoSuchFieldException {
        setField(instance, name, newValue);
    }
}
