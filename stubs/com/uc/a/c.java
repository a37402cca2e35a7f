// Stand-in for the UC jank SDK's obfuscated entry: a() is the monitor singleton.
package com.uc.a;

public class c {
    private static final a_2 MONITOR = new a_2();

    public static a_2 a() {
        return MONITOR;
    }
}
