/*
 * Keeps a sorted, per-user history of received message keys so that duplicates can be spotted, and
 * stores it in filesDir/im. load() clears state, reads the file for the current userId, and may
 * drop the older half when the last clean is over two days old. search() uses locate() and
 * binarySearch() to find a key or its insertion point, and insert() adds the key and decides when
 * to write the file. Each save writes a temp file that replaces the real file only after a full
 * write, so an aborted or timed-out save leaves the previous file in place. setUserId must be
 * called before load and save, because both take the file name from the userId field.
 */
package cn.brivovia.im.push.cache;

import android.content.Context;

import cn.brivovia.im.push.listener.PushEventListener;
import cn.brivovia.im.push.util.log.LogProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public class MessageIdCache {
    /** 日志标签 */
    public static final String TAG = "MessageDoublet";

    /** 过期时间, ms */
    private static long EXPIRE_MS = 2 * 24 * 3600 * 1000; // 2 天

    /** 容量上限 */
    private static int MAX_IDS = 1 * 60 * 1000;

    /** 每 SAVE_INTERVAL 次消息后写一次文件 */
    private static int SAVE_INTERVAL = 100;

    /** 上次保存后插入的消息ID个数 */
    private int saveCounter;

    /** 用户ID */
    private long userId;

    /** 上一次清除过期数据的时间 */
    private static long lastCleanTime;

    /** 文件名前缀 */
    private final String ID_FILE_PREFIX = "msg_ids";

    /** 消息ID的缓存数据 有序LinkedList, 方便插入 * */
    private LinkedList<MessageKey> ids = new LinkedList<>();

    /** ID文件的路径 */
    private final String cacheDir;

    public MessageIdCache(Context context) {
        cacheDir = context.getFilesDir() + "/im";
    }

    /**
     * 从 filesDir/im/msg_ids{userId} 文件中读取
     *
     * @param userId 玩家id
     */
    private LinkedList<MessageKey> loadIds(long userId, PushEventListener listener) {
        // The start time is used only to report load cost through onKicked when reading takes
        // longer than 500 ms.
        long start = System.currentTimeMillis();
        File idfileDir = new File(cacheDir);
        // A missing directory, a missing file or a failure to open the file returns null. load
        // then uses an empty list instead.
        if (!idfileDir.exists()) {
            return null;
        }
        File idfile = new File(cacheDir + "/" + ID_FILE_PREFIX + userId);
        LinkedList<MessageKey> ids = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        try {
            if (!idfile.exists()) {
                return null;
            }
            fis = new FileInputStream(idfile);
            bis = new BufferedInputStream(fis);
            dis = new DataInputStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // The layout read here matches saveIds: a long lastCleanTime, an int count, then count
            // records, each an int and two longs.
            lastCleanTime = dis.readLong();
            int size = dis.readInt();
            ids = new LinkedList<>();
            for (int i = 0; i < size; i++) {
                // A record that throws is logged and skipped, and the loop still runs size times.
                try {
                    MessageKey mid = new MessageKey();
                    mid.read(dis);
                    ids.addLast(mid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            long cost = System.currentTimeMillis() - start;
            if (cost > 500L && listener != null) {
                listener.onKicked((int) cost);
            }

            LogProxy.info(TAG, "玩家 %d 加载完成，读取的id表长度是：%d, 耗时为 %d ms",
                    userId, ids.size(), cost);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(dis);
            closeQuietly(bis);
            closeQuietly(fis);
        }

        return ids;
    }

    /**
     * 距离上次清理已超过过期时间时，清理前半部分元素数据并更新lastCleanTime
     */
    private boolean cleanExpired() {
        long now = System.currentTimeMillis();
        // The method skips cleaning only while now is after lastCleanTime and less than EXPIRE_MS
        // past it. A lastCleanTime of 0 (no file) or one ahead of the clock forces a clean. With 7
        // ids, count is 3, so the three smallest keys are removed.
        if (now > lastCleanTime && now - lastCleanTime < EXPIRE_MS) {
            return false;
        }
        int count = ids.size() / 2;
        for (int i = 0; i < count; i++) {

            // 从头删除无效元素
            ids.removeFirst();
        }
        // Resetting the time here restarts the two-day window even when the list was empty, and
        // load then sets saveCounter so the cleaned state is written soon.
        lastCleanTime = System.currentTimeMillis();

        LogProxy.info(TAG, "玩家 %d ids过期，目前的id表长度是：%d", userId, ids.size());

        return true;
    }

    /** 将历史id列表保存到 filesDir/im/msg_ids{userId} */
    private void saveIds(LinkedList<MessageKey> ids, long userId, long timeout, PushEventListener listener) {
        long start = System.currentTimeMillis();
        File idfileDir = new File(cacheDir);
        if (!idfileDir.exists()) {
            idfileDir.mkdir();
        }
        // Writes go to msg_ids{userId}_temp first. The real file is swapped in at the end, only
        // after a complete write.
        File idfile = new File(cacheDir + "/" + ID_FILE_PREFIX + userId + "_temp");
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            if (idfile.exists()) {
                idfile.delete();
            }
            idfile.createNewFile();

            fos = new FileOutputStream(idfile);
            bos = new BufferedOutputStream(fos);
            dos = new DataOutputStream(bos);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        int size = ids.size();

        // A timeout of zero or less disables the limit. saveWithTimeout passes 500, and the other
        // callers pass -1.
        boolean isTimeout = false;
        try {
            // The header count is the full size, taken before the loop, so a timed-out file holds
            // fewer records than it declares. Such a file is never renamed into place.
            dos.writeLong(lastCleanTime);
            dos.writeInt(size);
            for (MessageKey id : ids) {
                try {
                    id.write(dos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The timeout is checked after each record. With a timeout of 500, the save stops
                // at the first record that finishes after 500 ms and reports
                // onSessionStateChanged(false, cost).
                if (timeout > 0) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > timeout) {
                        isTimeout = true;
                        if (listener != null) {
                            listener.onSessionStateChanged(false, (int) cost);
                        }
                        break;
                    }
                }
            }
            dos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            closeQuietly(dos);
            closeQuietly(bos);
            closeQuietly(fos);
        }
        if (isTimeout) {
            // 超时放弃
            LogProxy.warn(TAG, "玩家 %d 保存超时", userId);
            return;
        }

        // 写入文件完成，替换id文件
        String filePath = cacheDir + "/" + ID_FILE_PREFIX + userId;
        File src = new File(filePath);
        if (src.exists()) {
            src.delete();
        }
        idfile.renameTo(new File(filePath));

        long cost = System.currentTimeMillis() - start;
        // Success is reported through onSessionStateChanged(true, cost) only when the whole save
        // took over 500 ms.
        if (cost > 500L && listener != null) {
            listener.onSessionStateChanged(true, (int) cost);
        }
        LogProxy.info(TAG, "玩家 %d 保存成功，存储的id表长度是：%d, 消耗时间 %d ms",
                userId, ids.size(), cost);

    }

    /**
     * 搜索消息ID，如果找到返回链表索引，否则返回负数。比第一个元素还小时清空列表。
     *
     * @param id   消息ID
     * @return 没找到返回负数 -(i+1)，i 为应该插入的索引
     */
    public int search(MessageKey id, PushEventListener listener) {
        int index = locate(ids, id, listener);
        // locate returns -1 only for an empty list or a key below the first element. binarySearch
        // is reached only for keys above the first element, so it returns -2 or less. A non-empty
        // list with a smaller key is treated as stale: it is cleared, onLogoff is reported, and
        // the caller inserts at index 0.
        if (ids.size() > 0 && index == -1) {
            ids.clear();
            if (listener != null) {
                listener.onLogoff();
            }
            index = -1;
        }
        return index;
    }

    /**
     * 在list中定位元素。
     *
     * @return 如果没有则找到适合插入的索引, 这个索引负数, 需要取反
     */
    private static int locate(LinkedList<MessageKey> list, MessageKey id, PushEventListener listener) {
        long start = System.currentTimeMillis();
        int retval = -1;

        int size = list.size();
        if (size > 0) {
            // Checking both ends first answers the common cases without a search. With serverIds
            // 10, 20 and 30, a key of 5 gives -1, 10 gives 0, 30 gives 2, and 40 gives ~3 = -4,
            // which decodes to insertion index 3.
            long c = id.compare(list.getFirst());
            if (c < 0) {
                retval = -1;
            } else if (c == 0) {
                retval = 0;
            } else {
                long r = id.compare(list.getLast());
                if (r > 0) {
                    retval = ~list.size();
                } else if (r == 0) {
                    retval = list.size() - 1;
                } else {
                    // Keys between the two ends go to binarySearch. For 25, mid 1 (20) moves lo to
                    // 2, mid 2 (30) moves hi to 1, and -(2+1) = -3 is returned, meaning insert at
                    // 2.
                    retval = binarySearch(list, 0, size, id);
                }
            }
        }

        long cost = System.currentTimeMillis() - start;
        // Any search that takes 10 ms or more is reported through onAck, with the list size and
        // the cost.
        if (cost >= 10 && listener != null) {
            listener.onAck(size, cost);
        }

        return retval;
    }

    /**
     * This follows the contract of Arrays.binarySearch over [start, size): it returns the index
     * when the key is found, otherwise -(insertion point + 1), which is always negative.
     */
    private static int binarySearch(LinkedList<MessageKey> l, int start, int size, MessageKey key) {
        int lo = start, hi = size - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = key.compare(l.get(mid));

            if (midVal > 0) {
                lo = mid + 1;
            } else if (midVal < 0) {
                hi = mid - 1;
            } else {
                return mid; // key found
            }
        }
        return -(lo + 1); // key not found.
    }

    public void insert(int index, MessageKey key, PushEventListener listener) {
        // index must be a decoded insertion point from search so the list stays sorted. Any other
        // position would mislead later searches.
        ids.add(index, key);
        // The counter triggers a save on every 100th insert. A trim also forces a save, and
        // saveIds(long, ...) resets the counter to 0.
        boolean needSave = ++saveCounter >= SAVE_INTERVAL;
        if (needSave) {
            saveCounter = 0; // 重置计数器
        }
        // 查看是否保存
        needSave |= trimOverflow();
        if (needSave) {
            saveIds(userId, -1, listener);
        }
    }

    /** 修剪越界的数据，如果发生了修剪，返回true */
    private boolean trimOverflow() {
        // 超过容量限制时，清理历史记录一半
        if (ids.size() >= MAX_IDS) {
            int count = MAX_IDS / 2;
            for (int i = 0; i < count; i++) {
                ids.removeFirst();
            }

            LogProxy.info(TAG, "玩家 %d ids太长，目前的id表长度是：%d", userId, ids.size());

            return true;
        }
        return false;
    }

    private void reset() {
        saveCounter = 0;
        ids.clear();
    }

    public void load(PushEventListener listener) {
        // reset clears the old list and zeroes the counter before the list is replaced from the
        // file.
        reset();
        ids = loadIds(userId, listener);
        if (ids == null) {
            ids = new LinkedList<>();
        }
        if (cleanExpired()) {
            // 数据被清理，再插入5个消息ID后保存一次
            saveCounter = SAVE_INTERVAL - 5;
        }
    }

    public void saveWithTimeout(PushEventListener listener) {
        saveIds(userId, 500, listener);
    }

    /**
     * This is the public save of the instance list. The userId argument names the file and can
     * differ from the field; onStop passes getClient().getUid().
     */
    public void saveIds(long userId, long timeout, PushEventListener listener) {
        saveCounter = 0;
        saveIds(ids, userId, timeout, listener);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Close errors are only printed, so the cleanup in finally blocks never throws.
     */
    private void closeQuietly(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
