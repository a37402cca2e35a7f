/*
 * Assertions that act only in debug builds: there a failed check throws an Error carrying the
 * message, while other builds ignore both check and fail.
 */
package cn.brivovia.accountsdk.base.util;

import cn.brivovia.accountsdk.base.env.DebugSwitch;

public class DebugAssert {

    public static void check(boolean condition) {
        check(condition, "");
    }

    public static void check(boolean condition, String message) {
        if (DebugSwitch.isDebug()) {
            if (!condition) {
                fail(message);
            }
        }
    }

    public static void fail() {
        fail("");
    }

    public static void fail(String message) {
        if (DebugSwitch.isDebug()) {
            throw new Error(message);
        }
    }
}
