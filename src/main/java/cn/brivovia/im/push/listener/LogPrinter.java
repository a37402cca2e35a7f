package cn.brivovia.im.push.listener;

/**
 * The printer LogProxy writes IM logs to (priorities as in android.util.Log).
 */
public interface LogPrinter {

    void init();

    void print(int priority, String tag, String log);

    void print(int priority, String tag, String log, Throwable throwable);

    void shutdown();
}
