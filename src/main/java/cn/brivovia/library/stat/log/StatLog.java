package cn.brivovia.library.stat.log;

/**
 * NgLog under the name some callers import, with its log/dump names.
 */
public class StatLog extends NgLog {
    public static void log(Object obj, Object... args) {
        debug(obj, args);
    }

    public static void dump(Object obj) {
        debug(obj);
    }
}
