/*
 * Keeps the latest formatted log lines of one named channel in a bounded in-memory queue and may
 * echo them to logcat. Each line gets the Unix time in seconds, the tag and the level letter, and
 * printing follows the level held in LogConfig.Switch.
 */
package cn.brivovia.u3wrap.log;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.library.util.LogTags;

import java.util.ArrayDeque;

/**
 * 日志通道
 */
public final class LogChannel {
    public String name;
    private int capacity;
    private ArrayDeque<String> buffer;
    /**
     * Total queued characters, read by LogManager.dump; it changes only while LogTags.waTestTag is
     * enabled.
     */
    long bufferedBytes = 0;

    LogChannel(final String name, final int capacity) {
        this.name = name;
        this.capacity = capacity;
        buffer = new ArrayDeque<String>(capacity);
    }

    /**
     * Null or empty messages are ignored entirely, neither queued nor printed.
     */
    void append2(final char level, final String tag, final String message) {
        if (!TextUtils.isEmpty(message)) {
            String usableText;
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(System.currentTimeMillis() / 1000) //unix timestamp
                    .append("[").append(tag).append("] ")
                    .append("[").append(level).append("] ")
                    .append(message);

            usableText = logBuilder.toString();

            synchronized (buffer) {
                // 缓存满时丢弃最早的日志，直到低于容量的75%
                if (buffer.size() >= capacity) {
                    while (buffer.size() >= capacity * 0.75) {
                        String text = buffer.pollFirst();
                        if (LogTags.isTagEnabled(LogTags.waTestTag)) {
                            bufferedBytes -= text.length();
                        }
                    }
                }

                buffer.addLast(usableText);
            }

            if (LogTags.isTagEnabled(LogTags.printLogTag)) {
                boolean enable = false;

                // Level 2 prints nothing, 1 prints every line, and any other value prints warnings
                // only.
                switch (LogConfig.Switch.getLevel()) {
                    case 2:
                        enable = false;
                        break;
                    case 1:
                        enable = true;
                        break;
                    default:
                        enable = level == 'w';
                }

                if (enable) {
                    Log.i(LogTags.printLogTag, usableText);
                }
            }

            if (LogTags.isTagEnabled(LogTags.waTestTag)) {
                bufferedBytes += usableText.length();
            }
        }
    }
}
