/*
 * Creates an instance of the first type argument given to a class's direct superclass. It uses
 * reflection and that type's no-argument constructor.
 */
package cn.brivovia.accountsdk.app.fragment.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 范型反射
 */
public final class GenericTypeHelper {

    /**
     * 创建一个范型实例
     */
    public static <T> T newSuperTypeInstance(Class<?> cls) {
        Class type = null;
        try {
            Type genericSuperclass = cls.getGenericSuperclass();
            // Only a parameterized direct superclass counts. A raw superclass, or an intermediate
            // non-generic parent, gives null.
            if (genericSuperclass instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                if (actualTypeArguments.length == 0) {
                    return null;
                }
                Type type1 = actualTypeArguments[0];
                // An argument that is itself generic or a type variable, such as List<String> or
                // T, fails this cast. The failure is rethrown below.
                type = (Class) type1;
            }
            
            if (type == null) {
                return null;
            }
            
            // Needs an accessible no-argument constructor, otherwise newInstance throws.
            T instance = (T) type.newInstance();
            return instance;
        } catch (Exception e) {
            // Every reflective failure, checked or unchecked, surfaces as a RuntimeException that
            // wraps the cause.
            throw new RuntimeException(e);
        }
    }
}
