package com.alibaba.mbg.maga.android.core.util;

/**
 * String checks of the SDK.
 */
public final class g {

    private g() {
    }

    /**
     * True for null, empty or blank strings.
     */
    public static boolean a(String s) {
        return s == null || s.trim().length() == 0;
    }
}
