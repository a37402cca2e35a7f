/*
 * Wraps Java reflection for reading public fields, calling declared methods and building
 * instances, by object, by Class or by fully qualified class name. The by-name methods resolve the
 * class with Class.forName and hand off to the Class-based ones, and the typed variants filter
 * their untyped counterparts through an isInstance check. No method lets an exception out: every
 * failure, including one thrown by the reflected code itself, becomes null (or a skipped entry in
 * createInstances), so a null result cannot tell a failure from a field or method that really
 * produced null.
 */
package cn.brivovia.library.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 反射协助类
 */
public final class ReflectUtil2 {
    private ReflectUtil2() {
    }

    private static void logException(Exception e) {
    }

    private static void logError(String title, String content) {
    }

    private  final static boolean DEBUG = false;
    /**
     * 获取参数对象某个属性的值
     *
     * @param target    参数对象实例
     * @param fieldName 要获取属性的名称
     * @return 返回属性的实例对应的值对象
     */
    public static Object getField2(Object target, String fieldName) {
        if (target == null)
            return null;
        if (fieldName == null)
            return null;

        Field field;
        Object result = null;

        try {
            // getField finds public fields only, inherited ones included; a missing or non-public
            // field throws and the result stays null.
            field = target.getClass().getField(fieldName);
            if (field != null)
                result = field.get(target);
            else
                logError("getField", "field [" + fieldName + "] not found!");
        } catch (Exception e) {
            logException(e);
        }

        return result;
    }

    /**
     * 获取参数对象某个属性的值
     *
     * @param target    参数对象
     * @param fieldName 要获取的属性名称
     * @param type      要获取的属性值 返回类型
     * @return 返回对应的泛型实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldTyped(Object target, String fieldName, Class<T> type) {
        // Field.get boxes primitives, so an int field matches Integer.class, while int.class never
        // matches and gives null; a null type also gives null.
        Object result = getField2(target, fieldName);

        if (result == null)
            return null;
        if (type != null && type.isInstance(result)) {
            return (T) result;
        }

        logError("getStaticField", "return value [" + result + "] not match the type!");
        return null;
    }

    /**
     * 获取静态属性的值
     *
     * @param clazzFullName 自定义值对应的类名称字符串
     * @param fieldName     要获取的属性名称
     * @return 返回属性值对应的对象
     */
    public static Object getStaticFieldByName(String clazzFullName, String fieldName) {
        if (clazzFullName == null)
            return null;

        Class<?> clazz;
        try {
            // Class.forName also initializes the class, running its static initializers on first
            // use.
            clazz = Class.forName(clazzFullName);
        } catch (ClassNotFoundException e) {
            logException(e);
            return null;
        }

        if (clazz != null)
            return getStaticField(clazz, fieldName);
        else
            return null;
    }

    /**
     * 获取静态属性的值
     *
     * @param clazz     类的实例
     * @param fieldName 要获取的属性名称
     * @return 返回对应的值实例
     */
    public static Object getStaticField(Class<?> clazz, String fieldName) {
        if (clazz == null)
            return null;
        if (fieldName == null)
            return null;

        Field field;
        Object result = null;

        try {
            // A public instance field of that name passes getField, but get(null) on it throws, so
            // the result is null.
            field = clazz.getField(fieldName);
            if (field != null)
                result = field.get(null);
            else
                logError("getStaticField", "field [" + fieldName + "] not found!");
        } catch (Exception e) {
            logException(e);
        }

        return result;
    }

    /**
     * 获取静态属性的值
     *
     * @param clazz     类的实例
     * @param fieldName 要获取的属性名称
     * @param type      要获取的属性值 返回类型
     * @return 返回对应的泛型实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T getStaticFieldTyped(Class<?> clazz, String fieldName, Class<T> type) {
        Object result = getStaticField(clazz, fieldName);

        if (result == null)
            return null;
        if (type != null && type.isInstance(result)) {
            return (T) result;
        }

        logError("getStaticField", "return value [" + result + "] not match the type!");
        return null;
    }

    /**
     * 执行参数对象对应的函数
     *
     * @param target     函数对应的参数对象
     * @param methodName 要调用的函数名称
     * @param argsClass  函数参数类型
     * @param args       参数
     * @return 成功则返回执行函数的返回值，否则返回null
     */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] argsClass,
                                      Object[] args) {
        // Without forcing access, a method that this class may not reach under the language's
        // access rules fails and gives null.
        return invokeMethodWithAccess(target, methodName, false, argsClass, args);
    }

    /**
     * 执行参数对象对应的函数
     *
     * @param target       函数对应的参数对象
     * @param methodName   要调用的函数名称
     * @param argsClass    函数参数类型
     * @param args         参数
     * @param ignoreAccess 是否无论是否可读取均强制调用
     * @return 成功则返回执行函数的返回值，否则返回null
     */
    public static Object invokeMethodWithAccess(Object target, String methodName,
                                                boolean ignoreAccess, Class<?>[] argsClass, Object[] args) {
        if (target == null)
            return null;
        if (methodName == null)
            return null;

        Object result = null;
        Method f;

        try {
            // getDeclaredMethod looks only at the target's runtime class, not its superclasses, so
            // an inherited method is not found; it does find private ones, which need ignoreAccess
            // to be invoked. A null argsClass means a method without parameters.
            f = target.getClass().getDeclaredMethod(methodName, argsClass);
            if (ignoreAccess) {
                f.setAccessible(true);
            }
            // An exception thrown by the invoked method arrives wrapped and is caught here; a void
            // method also yields null.
            result = f.invoke(target, args);
        } catch (Exception e) {
            logException(e);
        }

        return result;
    }

    /**
     * 执行参数类实例的静态函数
     *
     * @param clazzFullName 要调用的类名称
     * @param methodName    要执行的函数名称
     * @param argsClass     函数参数类型
     * @param args          参数
     * @return 成功则 返回函数执行的返回值
     */
    public static Object invokeStaticMethodByName(String clazzFullName, String methodName,
                                                  Class<?>[] argsClass,
                                                  Object[] args) {
        return invokeStaticMethodByNameWithAccess(clazzFullName, methodName, false, argsClass, args);
    }

    /**
     * 执行参数类实例的静态函数
     *
     * @param clazzFullName 要调用的类名称
     * @param methodName    要执行的函数名称
     * @param ignoreAccess  是否无论是否可用，均强制调用
     * @param argsClass     函数参数类型
     * @param args          参数
     * @return 成功则 返回函数执行的返回值
     */
    public static Object invokeStaticByName(String clazzFullName, String methodName, boolean ignoreAccess,
                                            Class<?>[] argsClass, Object[] args) {
        // Identical to invokeStaticMethodByNameWithAccess under a shorter name.
        return invokeStaticMethodByNameWithAccess(clazzFullName, methodName, ignoreAccess, argsClass, args);
    }

    public static Object invokeStaticMethodByNameWithAccess(String clazzFullName,
                                                            String methodName, boolean ignoreAccess,
                                                            Class<?>[] argsClass,
                                                            Object[] args) {
        if (clazzFullName == null)
            return null;

        Class<?> clazz;
        try {
            clazz = Class.forName(clazzFullName);
        } catch (ClassNotFoundException e) {
            logException(e);
            return null;
        }

        if (clazz != null)
            return invokeStaticMethodWithAccess(clazz, methodName, ignoreAccess, argsClass, args);
        else
            return null;
    }

    /**
     * 执行参数类实例的静态函数
     *
     * @param clazz        要调用的类
     * @param methodName   要执行的函数名称
     * @param argsClass    函数参数类型
     * @param args         参数
     * @return 成功则 返回函数执行的返回值
     */
    public static Object invokeStaticMethod(Class<?> clazz, String methodName,
                                            Class<?>[] argsClass, Object[] args) {
        return invokeStaticMethodWithAccess(clazz, methodName, false, argsClass, args);
    }

    /**
     * 执行参数类实例的静态函数
     *
     * @param clazz        要调用的类
     * @param methodName   要执行的函数名称
     * @param ignoreAccess 是否无论是否可用，均强制调用
     * @param argsClass    函数参数类型
     * @param args         参数
     * @return 成功则 返回函数执行的返回值
     */
    public static Object invokeStaticMethodWithAccess(Class<?> clazz, String methodName,
                                                      boolean ignoreAccess, Class<?>[] argsClass,
                                                      Object[] args) {
        if (clazz == null)
            return null;
        if (methodName == null)
            return null;

        Object result = null;
        Method f;

        try {
            // As with instance calls, only methods declared on clazz itself are found, and
            // invoke(null, ...) on a non-static method throws, giving null.
            f = clazz.getDeclaredMethod(methodName, argsClass);
            if (ignoreAccess) {
                f.setAccessible(true);
            }
            result = f.invoke(null, args);
        } catch (Exception e) {
            logException(e);
        }

        return result;
    }

    /**
     * 创建一个默认的实例
     *
     * @param clazzFullName 要创建类的名称
     * @return 创建成功则返回对应的类的实例
     */
    public static Object newInstance(String clazzFullName) {
        return createDefaultInstanceByName(clazzFullName);
    }

    public static <T> T createDefaultInstanceByName(String clazzFullName) {
        // Null arrays select the no-argument path in createInstance.
        return createInstanceByName(clazzFullName, (Class<?>[]) null, (Object[]) null);
    }

    /**
     * 创建一个类的实例，可以选择调用多参数类型的构造函数
     *
     * @param clazzFullName 要创建的类名称
     * @param argsClass     构造函数中参数的类型
     * @param args          构造函数对应的参数。
     * @return 根据构造函数的类型与传参，返回相应的泛型对象
     */
    public static <T> T createInstanceByName(String clazzFullName, Class<?>[] argsClass,
                                             Object[] args) {
        if (clazzFullName == null)
            return null;

        Class<?> clazz;
        try {
            clazz = Class.forName(clazzFullName);
        } catch (ClassNotFoundException e) {
            logException(e);
            return null;
        }

        // The cast is unchecked: a class of the wrong type is only noticed when the caller assigns
        // the result, as a ClassCastException raised at the caller.
        return createInstance((Class<? extends T>) clazz, argsClass, args);
    }

    /**
     * 创建一个泛型对象实例
     *
     * @param clazz     类实例
     * @param argsClass 构造方法中传参的类型
     * @param args      构造方法调用对应的实参
     * @return 返回对应的泛型对象
     */
    public static <T> T createInstance(Class<? extends T> clazz, Class<?>[] argsClass,
                                       Object[] args) {
        if (clazz == null)
            return null;

        try {
            @SuppressWarnings("unchecked")
            T object = (argsClass != null && argsClass.length > 0)
                    ? (T) clazz.getDeclaredConstructor(argsClass).newInstance(
                    args)
                    : clazz.newInstance();
            return object;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /**
     * 根据类的名称生成 类的实例
     *
     * @param classNames 类的名称列表
     * @return 根据列表创建的对应类的实例列表
     */
    public static <T> List<T> createInstances(List<String> classNames) {
        if (null == classNames || classNames.isEmpty()) {
            // Collections.emptyList is immutable, so callers cannot add to the result returned for
            // empty input.
            return Collections.emptyList();
        }

        // The capacity matches the input size; a null name among classNames yields null from
        // createInstanceByName and is skipped.
        List<T> instances = new ArrayList<>(classNames.size());
        for (String clsName : classNames) {
            // Classes that fail to load or construct are skipped, so the list can be shorter than
            // classNames while keeping their order.
            T instance = createDefaultInstanceByName(clsName);
            if (null != instance) {
                instances.add(instance);
            }
        }

        return instances;
    }
}
