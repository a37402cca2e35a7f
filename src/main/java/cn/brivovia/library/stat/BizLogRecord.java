package cn.brivovia.library.stat;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * A business log line being built; flush hands it to the writer of its log type, which stores it
 * until upload.
 */
public class BizLogRecord extends StatRecord {

    private final BizLogWriter writer;

    BizLogRecord(BizLogWriter writer, String logType) {
        super(logType);
        this.writer = writer;
    }

    private BizLogRecord(BizLogWriter writer, String logType, HashMap<String, String> params) {
        super(logType, params);
        this.writer = writer;
    }

    public String getType() {
        return alias;
    }

    /**
     * A null key is dropped; a null value removes the field.
     */
    public synchronized void put(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public synchronized void putAll(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public synchronized HashMap<String, String> getParams() {
        return new HashMap<>(params);
    }

    public synchronized BizLogRecord copy() {
        return new BizLogRecord(writer, alias, new HashMap<>(params));
    }

    /**
     * Writes the record to its store.
     */
    public void flush() {
        if (writer != null) {
            writer.write(this);
        }
    }

    public synchronized String toJson() {
        return JSON.toJSONString(params);
    }

    @Override
    public String toString() {
        return alias + toJson();
    }
}
