/*
 * Process-wide singleton that owns one BizLogWriter for each log type, stat and tech, and
 * registers them with LogManager when the instance is first requested. BizLogBuilder asks it for
 * new records and posts commit work to its TaskRunner executor. Finished records come back to
 * dispatch, which writes each through the writer of its type.
 */
package cn.brivovia.library.stat;

import android.content.Context;

import com.selberix.log.LogManager;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class StatDispatcher {
    private static StatDispatcher instance;
    private final Map<String, BizLogWriter> loggers;

    private StatDispatcher(Context context) {
        loggers = new HashMap<>(2);
        LogManager.init(context);

        for (String logType : Arrays.asList("stat", "tech")) {
            BizLogWriter statLogWriter = new BizLogWriter(context, logType);
            LogManager.addWriter(statLogWriter);

            loggers.put(logType, statLogWriter);
        }
    }

    public static StatDispatcher getInstance() {
        if (instance == null) {
            synchronized (StatDispatcher.class) {
                if (instance == null) {
                    instance = new StatDispatcher(GlobalContext.getInstance().getApplication());
                }
            }
        }
        return instance;
    }

    private final Executor executor = TaskRunner.getExecutor();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    void dispatch(BizLogRecord record) {
        selectLogger(record.getType()).write(record);
    }

    BizLogRecord createRecord(String action, String logType) {
        BizLogWriter writer = selectLogger(logType);
        return writer.createRecord(action, logType);
    }

    /**
     * Unknown or null types fall back to the stat writer, so ofTech logs use the tech writer and
     * any other type is written as stat.
     */
    private BizLogWriter selectLogger(String logType) {
        BizLogWriter writer = loggers.get(logType);
        if (writer == null) {
            writer = loggers.get("stat");
        }
        return writer;
    }
}
