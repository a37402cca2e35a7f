package cn.brivovia.accountsdk.base.util;

import cn.brivovia.accountsdk.base.core.GlobalConfig;

/**
 * Assertion类
 */
public final class Asserts {

    /**
     * <pre>
     * 判断条件是否为真，为假则抛出异常.
     * 此方法调用为是出于调试等方面的考虑。
     * 考虑到大量typical的用法是
     * if(x) { throw ... }
     * 的用法，这里请仅用于“程序开发者代码的正确性”的检查
     * </pre>
     * 
     * @param expression
     *            need to check expression
     * @param detailMessage
     *            exceptions' msg
     * @exception Error
     *                errors when false
     */
    public static void check(final boolean expression,
            final String detailMessage) {
        // Only active in debug builds. In release builds a false expression is ignored and
        // execution continues.
        if (GlobalConfig.isDebug() && !expression) {
            fail(detailMessage);
        }
    }

    /**
     * <pre>
     * 无条件抛出异常
     * 使用时，要考虑到大量typical的用法是
     * if(x) { throw ... }
     * 的用法，
     * 这里请仅用于“程序开发者代码的正确性”的检查
     * </pre>
     * 
     * @param failMessenge
     *            失败提示
     */
    public static void fail(final String failMessenge) {
        // In release builds this returns normally, so callers must not rely on it to stop
        // execution.
        if (GlobalConfig.isDebug()) {
            // Throws Error, so catch (Exception) blocks do not swallow it.
            throw new Error(failMessenge);
        }
    }

}
