/*
 * Measures whole-device CPU load by reading the aggregate line of /proc/stat twice, 100 ms apart,
 * and comparing the two samples. Each call blocks its thread for that interval.
 */
package cn.brivovia.genericframework.util;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 读取整机CPU占用率（/proc/stat两次采样之差）
 */
public final class CpuMonitor {

    private static final long SAMPLE_MS = 100L;

    private CpuMonitor() {
    }

    /**
     * Returns the busy share of CPU time between 0 and 1, or 0 when /proc/stat cannot be read.
     */
    public static float getCpuUsage() {
        long[] first = readStat();
        if (first == null) {
            return 0f;
        }
        try {
            // An interrupt during the wait gives up and returns 0.
            Thread.sleep(SAMPLE_MS);
        } catch (InterruptedException e) {
            return 0f;
        }
        long[] second = readStat();
        if (second == null) {
            return 0f;
        }
        long total = second[0] - first[0];
        long idle = second[1] - first[1];
        // Example: if total grew by 400 and idle by 300, the result is (400 - 300) / 400 = 0.25. A
        // zero or negative delta returns 0 instead of dividing.
        return total <= 0 ? 0f : (float) (total - idle) / total;
    }

    /** total and idle jiffies */
    private static long[] readStat() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            // The total sums every field after the "cpu" label, and index 4 is that line's idle
            // field. A missing file or an unparsable line returns null through the catch.
            return new long[]{total, Long.parseLong(parts[4])};
        } catch (Exception e) {
            return null;
        } finally {
            IoUtil.close(reader);
        }
    }
}
