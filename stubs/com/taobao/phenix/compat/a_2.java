// Stand-in for the Phenix image library's obfuscated statistics hook set-up (a() records it).
package com.taobao.phenix.compat;

public class a_2 {
    private static volatile boolean installed;

    public static void a() {
        installed = true;
    }

    public static boolean isInstalled() {
        return installed;
    }
}
