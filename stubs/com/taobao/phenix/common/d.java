// Stand-in for the Phenix image library's obfuscated log switch (a(level) sets the log level).
package com.taobao.phenix.common;

public class d {
    private static volatile int level = 6;

    public static void a(int logLevel) {
        level = logLevel;
    }

    public static int getLevel() {
        return level;
    }
}
