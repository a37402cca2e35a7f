/*
 * Starts and stops a test hook by calling a named static method on a class loaded by name.
 */
package cn.brivovia.library.util;

import java.lang.reflect.Method;

/**
 * Monkey测试辅助类，通过反射启动和停止测试
 */
public final class MonkeyTestHelper {

    /**
     * Compares two different literals, so the flag is false and both public methods return without
     * doing anything.
     */
    private static final boolean testEnabled = "monkey".equals("release");

    /**
     * 开始测试
     */
    public static void startMonkeyTest() {
        if (testEnabled) {
            invokeMonkey("startTest");
        }
    }

    /**
     * 停止测试
     */
    public static void stopMonkeyTest() {
        if (testEnabled) {
            invokeMonkey("stopTest");
        }
    }

    private static void invokeMonkey(String method) {
        try {
            Class c = Class.forName("cn.brivovia.monkey.c");
            Method m = c.getDeclaredMethod(method);
            m.invoke(c);

        } catch (Exception e) {
            // Any reflection failure reaches the caller as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
