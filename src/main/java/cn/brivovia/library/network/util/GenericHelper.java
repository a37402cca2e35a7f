package cn.brivovia.library.network.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type argument a class fixes for its generic super type, e.g. the T of a
 * {@code DataCallback<T>} implementation, so responses can be parsed into it.
 */
public final class GenericHelper {

    private GenericHelper() {
    }

    /**
     * The first type argument the object's class (or its nearest generic super type) fixes;
     * Object.class when it fixes none.
     */
    public static Type getActualType(Object obj) {
        if (obj == null) {
            return Object.class;
        }
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                return ((ParameterizedType) s).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    /**
     * The class of the first type argument the class's nearest generic superclass fixes.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getActualClass(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
        }
        return (Class<T>) Object.class;
    }
}
