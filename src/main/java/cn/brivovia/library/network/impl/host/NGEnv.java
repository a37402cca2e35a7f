/*
 * Lists the web gateway environments, each with a numeric mode and an alias, and checks whether a
 * string names one of them.
 */
package cn.brivovia.library.network.impl.host;

import android.text.TextUtils;

import cn.brivovia.library.annotation.ModelRef;

/**
 * web网关环境
 */
@ModelRef
public enum NGEnv {
    ONLINE(0, ""),       // 线上
    PREPARE(1, ""),
    TEST(2, ""),
    TEST_SANDBOX(3, ""),
    MOCK(4, "MOCK");
    private int mode;
    private String alias;

    NGEnv(int mode, String alias) {
        this.mode = mode;
        this.alias = alias;
    }

    public int getMode() {
        return mode;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Exact, case-sensitive match on the constant name, so callers can test before NGEnv.valueOf,
     * which throws on unknown names; null returns false.
     */
    public static boolean contains(String name) {
        for (NGEnv e : values()) {
            if (TextUtils.equals(e.name(), name)) {
                return true;
            }
        }
        return false;
    }
}
