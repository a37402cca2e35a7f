/*
 * Reads the first actual type argument of a class's direct generic superclass and can create an
 * instance of it by reflection, returning null when the superclass has no type arguments.
 */
package cn.brivovia.accountsdk.app.fragment.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型实例工具
 */
public class GenericInstanceUtil {

    /**
     * Returns null when no type argument is found. Any reflection failure is rethrown wrapped in a
     * RuntimeException, for example a type argument with no no-arg constructor.
     */
    public static <T> T createTypeArgumentInstance(Class<?> clazz) {
        try {
            // 泛型参数的真实类型
            Class typeClass = getTypeArgumentClass(clazz);
            if (typeClass == null) return null;
            return (T) typeClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取泛型超类参数真实类型
     *
     * @return 泛型参数的类型，找不到则返回null
     */
    public static <T> Class<T> getTypeArgumentClass(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if (typeArguments.length == 0)
                return null;
            // For a class declared as Foo extends Base<Bar>, this returns Bar.class. Only the
            // direct superclass is inspected, so a subclass of Foo gets null unless its own
            // superclass is parameterized.
            return (Class<T>) typeArguments[0];
        } else {
            return null;
        }
    }
}
