// Stand-in for the Flutter engine's log level switch (writes through android.util.Log).
package io.flutter;

public class Log {
    private static volatile int level = android.util.Log.DEBUG;

    public static void setLogLevel(int l) { level = l; }
    public static int getLogLevel() { return level; }

    public static void d(String tag, String msg) {
        if (level <= android.util.Log.DEBUG) android.util.Log.d(tag, msg);
    }
}
