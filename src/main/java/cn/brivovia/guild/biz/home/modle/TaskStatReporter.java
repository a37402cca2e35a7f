/*
 * Lazily created singleton for reporting task statistics from check-in. Its typed put overloads
 * turn each value into a string and delegate to put(String, String). report puts the result, error
 * code and flag, then calls commit. Every public method synchronizes on the one instance.
 */
package cn.brivovia.guild.biz.home.modle;

/**
 * 签到接口返回的任务statistics字段上报
 */
public class TaskStatReporter {

    private static final String checkInTaskStatKey = "check_in_task_stat";

    public static final String taskIdKey = "task_id";
    public static final String netEventKey = "net_ev";
    public static final String resultKey = "result";
    public static final String errorCodeKey = "error_code";
    public static final String flagKey = "flag";

    private TaskStatReporter() {
    }

    public static final TaskStatReporter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created the first time getInstance loads this holder class.
     */
    private static class SingletonHolder {
        private static final TaskStatReporter instance = new TaskStatReporter();
    }

    public synchronized void put(String key, String value) {
    }

    /**
     * Each overload converts its value with String.valueOf, for example 7 → "7" or true → "true".
     */
    public synchronized void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public synchronized void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public synchronized void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public synchronized void clear() {
    }

    /**
     * Because the method is synchronized, another thread's put cannot fall between these three
     * puts and commit.
     */
    public synchronized void report(boolean result, String errorCode, int flag) {
        put(resultKey, result);
        put(errorCodeKey, errorCode);
        put(flagKey, flag);
        commit();
    }

    public synchronized void commit() {
    }
}
