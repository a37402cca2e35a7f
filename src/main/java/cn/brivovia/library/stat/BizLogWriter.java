package cn.brivovia.library.stat;

import android.content.Context;

import cn.brivovia.library.stat.log.StatLogger;

import com.selberix.log.LogWriter;

/**
 * Writer of one log type ("stat" or "tech"): makes its records and stores each written record in
 * the log store of that type, where it waits for upload.
 */
class BizLogWriter implements LogWriter {

    private final String logType;
    private final BizLogPersist persist;

    BizLogWriter(Context context, String logType) {
        this.logType = logType;
        this.persist = new BizLogPersist(context, logType);
    }

    BizLogRecord createRecord(String action, String logType) {
        return new BizLogRecord(this, logType == null ? this.logType : logType);
    }

    void write(BizLogRecord record) {
        if (record == null) {
            return;
        }
        BizLogPrinter.print("BizLogWriter write: " + record);
        persist.insert(System.currentTimeMillis(), 0, record.toJson());
    }

    @Override
    public String getAlias() {
        return logType;
    }

    @Override
    public void flush() {
        StatLogger.debug("BizLogWriter flush " + logType);
    }
}
