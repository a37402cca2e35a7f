/*
 * Keeps running performance totals in a text file with one line per key, in the form
 * "key%%%time#traffic", where the key joins category, name, type and code with "#".
 * savePerfEntries holds an exclusive lock on a sibling ".lock" file while it reads the whole file
 * into a map, adds each entry's time and traffic onto the stored pair, and rewrites the file.
 * readLockedEntries takes a lock on the same ".lock" file, parses each line back into a PerfEntry
 * with its totals filled in, and returns each entry's serialize() string. Because both sides lock
 * that same file, a read does not interleave with a rewrite.
 */
package com.xiaomi.perf.cache;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.common.log.base.Logger;
import com.xiaomi.perf.data.PerfEntry;
import com.xiaomi.perf.data.PerfEntryBase;
import com.xiaomi.push.IOUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Store perf data into file in text format.
 */
public class PerfFileStore {

    /**
     * Copies the "time#traffic" pair onto an entry that parseKey already built. It returns null
     * when the entry is null or the pair fails to parse, and the caller skips such lines. A value
     * with fewer than two parts, such as "42", parses to {0,0}, so that entry is kept with zero
     * totals.
     */
    private static PerfEntry fillOffsets(PerfEntry perfEntry, String entryStr) {
        if (perfEntry == null) {
            return null;
        }
        long[] values = parseLongPair(entryStr);
        if (values == null) {
            return null;
        }
        perfEntry.totalTime = values[0];
        perfEntry.totalTraffic = values[1];
        return perfEntry;

    }

    /**
     * parseKey reads these four fields back by position after splitting on "#", so the order
     * category, name, type, code must match on both sides.
     */
    public static String toKeyString(PerfEntry perfEntry) {
        return perfEntry.category + "#" + perfEntry.name + "#" + perfEntry.type + "#" + perfEntry.code;
    }

    /**
     * Returns an empty list when the name is empty or the file does not exist. If reading fails
     * partway, the entries collected up to the failure are returned and the error is logged.
     */
    public static List<String> readLockedEntries(Context context, String fileName) {

        FileLock lockObj = null;
        List<String> result = new ArrayList<String>();
        RandomAccessFile accessFile = null;
        BufferedReader reader = null;
        File lockFile = null;
        if (!TextUtils.isEmpty(fileName)) {
            File flags = new File(fileName);
            if (flags.exists()) {
                try {
                    // Uses the same lock path as savePerfEntries. FileChannel.lock() blocks until
                    // this process holds the exclusive lock, so a rewrite in progress finishes
                    // first.
                    lockFile = new File(fileName + ".lock");
                    IOUtils.prepareFile(lockFile);
                    accessFile = new RandomAccessFile(lockFile, "rw");
                    lockObj = accessFile.getChannel().lock();
                    reader = new BufferedReader(new FileReader(fileName));
                    String row = null;
                    while ((row = reader.readLine()) != null) {
                        // The key and value halves must both be non-empty, and any parts after the
                        // second "%%%" are ignored.
                        String[] kv = row.split("%%%");
                        if (kv.length >= 2 && !TextUtils.isEmpty(kv[0]) && !TextUtils.isEmpty(kv[1])) {
                            PerfEntry perfEntry = fillOffsets(parseKey(kv[0]), kv[1]);
                            if (perfEntry == null) {
                                continue;
                            }

                            // This point is reached only when both the key and the pair parsed to
                            // a non-null entry.
                            result.add(perfEntry.serialize());
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    // Releases the lock before the channel's file is closed. Afterwards the lock
                    // file itself is deleted.
                    if (lockObj != null && lockObj.isValid()) {
                        try {
                            lockObj.release();
                        } catch (IOException e) {
                            Logger.logException(e);
                        }
                    }
                    IOUtils.closeQuietly(accessFile);
                    IOUtils.closeQuietly(reader);
                    if (lockFile != null) {
                        lockFile.delete();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Writes nothing when the map is null or empty, which leaves any existing file as it was.
     * Otherwise it deletes the file and writes every pair again. Lines come out in HashMap
     * iteration order, so their order is not stable between saves.
     */
    private static void writeMap(String fileName, HashMap<String, String> perfMap) {
        if (!TextUtils.isEmpty(fileName) && perfMap != null && perfMap.size() != 0) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                StringBuffer buffer = new StringBuffer();
                for (String key : perfMap.keySet()) {
                    // The buffer is cleared for each key so that each line holds exactly one pair.
                    buffer.delete(0, buffer.length());
                    buffer.append(key).append("%%%").append(perfMap.get(key));
                    writer.write(buffer.toString());
                    writer.newLine();
                }
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                IOUtils.closeQuietly(writer);
            }
        }

    }

    /**
     * Each non-null entry is cast to PerfEntry. Entries are skipped when their key is empty, their
     * time is zero or negative, or their traffic is negative. Any Throwable is logged as a single
     * message, and the lock is still released in finally. Unlike readLockedEntries, this method
     * leaves the lock file in place.
     */
    public static void savePerfEntries(String fileName, PerfEntryBase[] entries) {

        if (entries != null && entries.length > 0 && !TextUtils.isEmpty(fileName)) {
            RandomAccessFile accessFile = null;
            FileLock lockObj = null;
            try {
                File lockFile = new File(fileName + ".lock");
                IOUtils.prepareFile(lockFile);
                accessFile = new RandomAccessFile(lockFile, "rw");
                // 获取锁
                lockObj = accessFile.getChannel().lock();

                // The read, the summing and the rewrite all happen under the lock, so another
                // holder of the same lock cannot slip a write between them and lose it.
                HashMap<String, String> perfMap = readMap(fileName);
                for (PerfEntryBase perfEntryBase : entries) {
                    if (perfEntryBase != null) {
                        String keyString = toKeyString((PerfEntry) perfEntryBase);
                        long totalTime = ((PerfEntry) perfEntryBase).totalTime;
                        long totalTraffic = ((PerfEntry) perfEntryBase).totalTraffic;
                        if (!TextUtils.isEmpty(keyString) && totalTime > 0 && totalTraffic >= 0) {
                            accumulate(perfMap, keyString, totalTime, totalTraffic);
                        }
                    }
                }
                writeMap(fileName, perfMap);
            } catch (Throwable e) {
                Logger.logMessage("failed to write perf to file ");
            } finally {
                if (lockObj != null && lockObj.isValid()) {
                    try {
                        lockObj.release();
                    } catch (IOException e) {
                        Logger.logException(e);
                    }
                }
                IOUtils.closeQuietly(accessFile);
            }
        }

    }

    /**
     * Adds the new pair onto the stored one. For example, a stored value of "100#20" plus time 50
     * and traffic 5 becomes "150#25". A missing value starts fresh. A stored value that will not
     * parse, or that has a time of zero or less or a negative traffic, is replaced by the new pair
     * instead of being summed.
     */
    private static void accumulate(HashMap<String, String> perfMap, String keyString, long totalTime, long totalTraffic) {
        String oriValue = perfMap.get(keyString);
        String newValue = null;
        if (TextUtils.isEmpty(oriValue)) {
            newValue = new StringBuilder().append(totalTime).append("#").append(totalTraffic).toString();
        } else {
            long[] perfValue = parseLongPair(oriValue);
            if (perfValue == null || perfValue[0] <= 0 || perfValue[1] < 0) {
                newValue = new StringBuilder().append(totalTime).append("#").append(totalTraffic).toString();
            } else {
                newValue = new StringBuilder().append(totalTime + perfValue[0]).append("#").append(totalTraffic + perfValue[1]).toString();
            }
        }
        perfMap.put(keyString, newValue);

    }

    /**
     * For example, " 12 # 34" gives {12,34}, because each part is trimmed. Fewer than two parts
     * gives {0,0}, and parts after the second are ignored. A null input or a non-numeric part is
     * logged and returns null.
     */
    protected static long[] parseLongPair(String entryStr) {
        long[] result = new long[2];
        try {
            String[] values = entryStr.split("#");
            if (values.length >= 2) {
                result[0] = Long.parseLong(values[0].trim());
                result[1] = Long.parseLong(values[1].trim());
            }
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
        return result;
    }

    /**
     * Returns the raw value strings without parsing them. If a key appears twice, the later line
     * overwrites the earlier one. A missing file gives an empty map, and a read error keeps the
     * lines read before it.
     */
    private static HashMap<String, String> readMap(String fileName) {
        HashMap<String, String> result = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fileName)) {
            File flags = new File(fileName);
            if (flags.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(fileName));
                    String row = null;
                    while ((row = reader.readLine()) != null) {
                        String[] kv = row.split("%%%");
                        if (kv.length >= 2 && !TextUtils.isEmpty(kv[0]) && !TextUtils.isEmpty(kv[1])) {
                            result.put(kv[0], kv[1]);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    IOUtils.closeQuietly(reader);
                }
            }
        }
        return result;
    }

    /**
     * String.split drops trailing empty parts, so a key such as "1#a##" yields fewer than four
     * fields.
     */
    private static String[] splitFields(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String[] kv = key.split("#");
        return kv;
    }

    /**
     * For example, "3#login#1#200" gives category 3, name "login", type 1 and code 200. Fewer than
     * four parts, or any empty one among the first four, yields null. A number that fails to parse
     * is logged as a message, not as a stack trace.
     */
    private static PerfEntry parseKey(String key) {
        PerfEntry perfEntry = null;
        try {
            String[] values = splitFields(key);
            if (values != null && values.length >= 4) {
                if (!TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1]) && !TextUtils.isEmpty(values[2]) && !TextUtils.isEmpty(values[3])) {
                    perfEntry = PerfEntry.create();
                    perfEntry.category = Integer.parseInt(values[0]);
                    perfEntry.name = values[1];
                    perfEntry.type = Integer.parseInt(values[2]);
                    perfEntry.code = Integer.parseInt(values[3]);
                }
            }
        } catch (Exception e) {
            Logger.logMessage("parse per key error");
        }
        return perfEntry;
    }
}
