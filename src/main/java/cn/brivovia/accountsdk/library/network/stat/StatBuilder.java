/*
 * Builds one tracking event as a string map and batches events for upload. create puts b_id, and
 * the setters add b_lev and k0 to k9. commit stamps pt and cuniq, logs a debug line, then hands
 * the builder to EnqueueTask on the BACKGROUND thread, which appends toString() to the shared
 * static pendingLogs. flushPendingLogs swaps that list for a fresh one and passes the old list to
 * UploadTask on the NETWORK thread. The Asserts.check calls require pendingLogs and lastFlushTime
 * to be used on BACKGROUND.
 */
package cn.brivovia.accountsdk.library.network.stat;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.base.util.Asserts;
import cn.brivovia.accountsdk.base.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 埋点仪Builder
 * <p/>
 * 示例:
 * StatBuilder.create(100).setLevel(StatLevel.BIZ).putDimension(1, "value").commit();
 */
public final class StatBuilder {

    /**
     * Fixed key order for the debug line only: b_id, b_type, b_r, then k0 to k9. Keys such as
     * b_lev, pt and cuniq never appear in that line.
     */
    private static final List<String> keyOrder;
    static List<String> pendingLogs;
    static long lastFlushTime;

    static {
        keyOrder = new ArrayList<>();
        keyOrder.add("b_id");
        keyOrder.add("b_type");
        keyOrder.add("b_r");
        for (int i = 0; i < 10; i++) {
            keyOrder.add("k" + i);
        }

        // lastFlushTime 0 means no flush yet, which keeps EnqueueTask's 30-second check off until
        // the first flush.
        pendingLogs = new ArrayList<>(64);
        lastFlushTime = 0;
    }

    private Map<String, String> params;

    private StatBuilder() {
        params = new HashMap<>();
    }

    public static StatBuilder create(int b_id) {
        String bIdStr = "" + b_id;

        StatBuilder builder = new StatBuilder();
        builder.params.put("b_id", bIdStr);
        return builder;
    }

    /**
     * 由其他地方触发上传，设置上传不设置延迟
     */
    public static void flush() {
        TaskScheduler.execute(ThreadType.BACKGROUND, new FlushTask());
    }

    /**
     * Resets lastFlushTime even when nothing is queued. It then swaps in a new list, so the old
     * one belongs to UploadTask alone and later events start a fresh batch.
     */
    static void flushPendingLogs() {
        Asserts.check(TaskScheduler.isOnThread(ThreadType.BACKGROUND), "为的保证同步，请在background线程访问logcache变量");

        lastFlushTime = System.currentTimeMillis();
        List<String> entries = pendingLogs;
        pendingLogs = new ArrayList<>(64);

        if (entries.size() > 0) {
            TaskScheduler.execute(ThreadType.NETWORK, new UploadTask(entries));
        }
    }

    public final StatBuilder setLevel(StatLevel level) {
        String value = level.code;

        params.put("b_lev", value);
        return this;
    }

    /**
     * Repeating a num overwrites the earlier value; for example, putNumber(2, 5) then putFlag(2,
     * true) leaves k2=1.
     */
    public final StatBuilder putDimension(int num, String value) {
        Asserts.check(num >= 0 && num < 10, "num 必须是0-9，对应k0-k9共10个业务维度key");

        String key = "k" + num;
        params.put(key, value);

        return this;
    }

    public final StatBuilder putFlag(int num, boolean flag) {
        String value = flag ? "1" : "0";
        return putDimension(num, value);
    }

    public final StatBuilder putNumber(int num, int value) {
        String valuestr = "" + value;
        return putDimension(num, valuestr);
    }

    public final StatBuilder putLong(int num, long value) {
        String valuestr = "" + value;
        return putDimension(num, valuestr);
    }

    // Other names callers use for the members above.

    public static StatBuilder newEvent(int b_id) {
        return create(b_id);
    }

    public static StatBuilder of(int b_id) {
        return create(b_id);
    }

    /**
     * setCt, ct, setType and setCategory all write b_lev through setLevel.
     */
    public final StatBuilder setCt(StatLevel level) {
        return setLevel(level);
    }

    public final StatBuilder ct(StatLevel level) {
        return setLevel(level);
    }

    public final StatBuilder setType(StatLevel level) {
        return setLevel(level);
    }

    public final StatBuilder setCategory(StatLevel level) {
        return setLevel(level);
    }

    public final StatBuilder put(int num, String value) {
        return putDimension(num, value);
    }

    public final StatBuilder put(int num, boolean flag) {
        return putFlag(num, flag);
    }

    public final StatBuilder put(int num, int value) {
        return putNumber(num, value);
    }

    public final StatBuilder put(int num, long value) {
        return putLong(num, value);
    }

    public final StatBuilder add(int num, String value) {
        return putDimension(num, value);
    }

    public final StatBuilder add(int num, boolean flag) {
        return putFlag(num, flag);
    }

    public final StatBuilder add(int num, int value) {
        return putNumber(num, value);
    }

    public final StatBuilder add(int num, long value) {
        return putLong(num, value);
    }

    public final void report() {
        commit();
    }

    private void logDebug() {
        if (!GlobalConfig.isDebugEnabled())
            return;

        StringBuilder sb = new StringBuilder();
        for (String key : keyOrder) {
            String value = params.get(key);
            if (value != null) {
                sb.append('`').append(key).append('=').append(value);
            }
        }

        // Only a BIZ event (b_lev "1") logs under statForPM; TECH, UNKNOW and an unset level log
        // under statForRD.
        String type = StatLevel.BIZ.code.equals(params.get("b_lev")) ? "statForPM" : "statForRD";

        Logger.debug(type, sb.toString());
    }

    /**
     * The builder itself is queued and serialized later on BACKGROUND, so changing it after commit
     * can change what is uploaded. Committing twice queues it twice, each time with a new pt.
     */
    public final void commit() {
        params.put("pt", "" + System.currentTimeMillis());
        params.put("cuniq", DeviceInfo.getAndroidId());

        logDebug();

        TaskScheduler.execute(ThreadType.BACKGROUND, new EnqueueTask(this));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // HashMap order is unspecified, so the uploaded pairs, such as b_id=100, k1=value and
        // b_lev=1, may come in any order, unlike the debug line.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('`');
            }
        }
        // Drops the trailing backtick; b_id is always present after create, so at least one pair
        // was appended.
        sb.deleteCharAt(sb.length() - 1);

        // Turns line breaks inside values into <br>, so each event stays one line of text.
        return sb.toString().replaceAll("\n", "<br>");
    }
}
