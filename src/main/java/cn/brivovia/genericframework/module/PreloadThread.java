/*
 * Background thread that sends a fixed list of preload messages, in order and synchronously,
 * through an AppContext. Before each message it sleeps one interval. It then sleeps up to ten more
 * intervals while sampled cpu usage stays above the threshold, so a busy device delays preloading
 * but does not stop it. Interruption ends the run; any other exception from a message is printed
 * and the next message is tried.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.os.Process;

import cn.brivovia.genericframework.basic.AppContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Preloads modules in the background: sends each module's message to the framework, one every
 * interval milliseconds, waiting while the cpu is busier than the threshold (0..1).
 */
public class PreloadThread extends Thread {
    private static final int MAX_BUSY_WAITS = 10;

    private final Context context;
    private final AppContext dispatcher;
    private final ArrayList<String> messages;
    private final long interval;
    private final float cpuBusyThreshold;

    public PreloadThread(Context context, AppContext dispatcher, ArrayList<String> messages, long interval, float cpuBusyThreshold) {
        super("module-preload");
        this.context = context;
        this.dispatcher = dispatcher;
        // Copies the list so later changes by the caller don't affect the messages this thread
        // sends.
        this.messages = new ArrayList<String>(messages);
        this.interval = interval;
        this.cpuBusyThreshold = cpuBusyThreshold;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        for (String message : messages) {
            try {
                Thread.sleep(interval);
                // Each cpuUsage call itself sleeps 200 ms. With interval 1000 and a constantly
                // busy cpu, a message goes out after about 1 s + 10 × 1.2 s = 13 s. The i < 10
                // test comes first, so no eleventh sample is taken.
                for (int i = 0; i < MAX_BUSY_WAITS && cpuUsage() > cpuBusyThreshold; i++) {
                    Thread.sleep(interval);
                }
                dispatcher.sendMessageSync(message, null);
            } catch (InterruptedException e) {
                // An interruption during any sleep, including the cpu sample, stops preloading and
                // skips all remaining messages.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The share of cpu time spent busy over a short sample of /proc/stat; 0 when it can't be read.
     */
    static float cpuUsage() throws InterruptedException {
        long[] first = readCpu();
        Thread.sleep(200);
        long[] second = readCpu();
        if (first == null || second == null) {
            return 0f;
        }
        // Deltas between the two samples; for example, a total of 1000 jiffies with 250 idle gives
        // (1000 - 250) / 1000 = 0.75.
        long total = second[0] - first[0];
        long idle = second[1] - first[1];
        // A zero or negative total, as with identical samples, returns 0 instead of dividing by
        // zero.
        return total <= 0 ? 0f : (float) (total - idle) / total;
    }

    private static long[] readCpu() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu")) {
                return null;
            }
            // The first line of /proc/stat is the aggregate cpu line. Every number after the "cpu"
            // label is summed as total time, and parts[4] is the idle field; lines with fewer
            // fields count idle as 0.
            String[] parts = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            long idle = parts.length > 4 ? Long.parseLong(parts[4]) : 0;
            return new long[]{total, idle};
        } catch (IOException | NumberFormatException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
