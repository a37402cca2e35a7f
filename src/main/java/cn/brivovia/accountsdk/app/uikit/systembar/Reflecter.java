/*
 * Holds a class and an optional instance. field replaces the held value with a declared field's
 * value, read from that instance or statically when built from a class name. call invokes a method
 * found by its argument types.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射小工具：Reflecter.on(类名或对象).field(名).get() / .call(方法名, 参数)
 */
final class Reflecter {
    private final Class<?> type;
    private final Object target;
    private Object value;

    private Reflecter(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
        this.value = target;
    }

    static Reflecter on(String className) throws ClassNotFoundException {
        return new Reflecter(Class.forName(className), null);
    }

    static Reflecter on(Object target) {
        return new Reflecter(target.getClass(), target);
    }

    Reflecter field(String name) throws Exception {
        // getDeclaredField searches this class alone, not its superclasses. Each call reads from
        // the original target, not from the previous value.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        value = field.get(target);
        return this;
    }

    Object get() {
        return value;
    }

    Object call(String name, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // Integer arguments match int parameters, and every other argument matches by its
            // exact runtime class; a null argument throws from getClass.
            types[i] = args[i] instanceof Integer ? int.class : args[i].getClass();
        }
        // getMethod finds public methods only, inherited ones included.
        Method method = type.getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }
}
