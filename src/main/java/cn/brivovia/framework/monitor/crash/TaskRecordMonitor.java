/*
 * Synchronized, bounded log of timestamped task names. record appends and drops the oldest entry
 * past the limit, and getRecords renders the list oldest first, one line per record.
 */
package cn.brivovia.framework.monitor.crash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Keeps the latest task records (at most MAX_RECORDS) so a crash report can show what ran last.
 */
final class TaskRecordMonitor {

    private static final int MAX_RECORDS = 50;

    private final LinkedList<String> records = new LinkedList<String>();

    static final class InstanceHolder {
        static final TaskRecordMonitor instance = new TaskRecordMonitor();
    }

    synchronized void record(String task) {
        // Each record gets an HH:mm:ss.SSS clock prefix; Locale.US keeps the digits ASCII.
        records.add(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + task);
        // Checked after each add, so the 51st record evicts the first and the size returns to 50.
        if (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
    }

    synchronized String getRecords() {
        StringBuilder sb = new StringBuilder();
        for (String r : records) {
            sb.append(r).append('\n');
        }
        // An empty log gives an empty string.
        return sb.toString();
    }
}
