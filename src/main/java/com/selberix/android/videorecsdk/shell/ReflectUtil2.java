package com.selberix.android.videorecsdk.shell;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Finds fields and methods along a class hierarchy and makes them accessible.
 */
final class ReflectUtil2 {
    private ReflectUtil2() {
    }

    private static Class<?> classOf(Object target) {
        return target instanceof Class ? (Class<?>) target : target.getClass();
    }

    /** The field named so in the target's class or a super class. */
    static Field findField(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = classOf(target); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + classOf(target));
    }

    static Field findDeclaredField(Object target, String name) throws NoSuchFieldException {
        return findField(target, name);
    }

    /** The method named so, with these parameter types, in the target's class or a super class. */
    static Method findMethod(Object target, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = classOf(target); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // look in the super class
            }
        }
        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes)
                + " not found in " + classOf(target));
    }
}
