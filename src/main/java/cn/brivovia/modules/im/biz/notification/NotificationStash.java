/*
 * Keeps notifications waiting to be shown in a FIFO in-memory queue backed by a per-account file,
 * so they survive a restart. The constructor loads the file into the queue and deletes it. add
 * appends one entry to the queue and, on a background task, one JSON line to the file. persist
 * rewrites the file from the whole queue; popAll drains the queue and deletes the file, while poll
 * takes only the head. Queue changes and file writes are all made while holding the shared lock
 * object, the background append included.
 */
package cn.brivovia.modules.im.biz.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.modules.im.biz.notification.pojo.BaseNotificationData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStash {
    private Queue<BaseNotificationData> pendingQueue;
    private Object lock = new Object();
    /**
     * Used only for its files directory when building the stash path.
     */
    private Context context;

    public NotificationStash(Context context) {
        this.context = context;
        pendingQueue = new LinkedList<>();
        // Loading happens only here, and the file is deleted right after. Until persist runs, the
        // reloaded entries exist only in memory, and a later add appends just its own line.
        reloadFromFile();
    }

    /**
     * 缓存一个待显示的消息，如做持久化处理后，退出重启游戏后，消息依然存在。
     */
    public void add(@NonNull BaseNotificationData data) {
        // A null argument is ignored despite the @NonNull annotation.
        if (data != null) {
            synchronized (lock) {
                pendingQueue.offer(data);
            }
            persistOne(data);
        }
    }

    /**
     * 取出一条stash消息队列头部，若无消息则返回null
     */
    public @Nullable
    BaseNotificationData poll() {
        synchronized (lock) {
            // Removes the head from memory only; the file is left as it is.
            return pendingQueue.poll();
        }
    }

    /**
     * 缓冲当前队列消息到文件，以便下次读取
     */
    public void persist() {
        NgLog.debug("Start persist notif list to file, count=%d", pendingQueue.size());
        synchronized (lock) {
            List<String> stringList = new ArrayList<>();
            for (BaseNotificationData b : pendingQueue) {
                stringList.add(b.toJSONObject().toString());
            }
            // Passes false where persistOne passes true, and writes every queued entry in queue
            // order, one JSON object per line.
            FileUtils2.writeLines(getStashFilePath(), stringList, false);
        }
    }

    /**
     * 取出当前缓存中的所有消息
     */
    public @NonNull
    List<BaseNotificationData> popAll() {
        NgLog.debug("pop all stash notifs, size=%d", pendingQueue.size());
        // A quick emptiness test before taking the lock, rechecked under it. An empty stash
        // returns the shared immutable empty list, which callers must not modify.
        if (pendingQueue.isEmpty()) {
            synchronized (lock) {
                if (pendingQueue.isEmpty()) {
                    return Collections.emptyList();
                }
            }
        }

        List<BaseNotificationData> dataList = new ArrayList<>(pendingQueue.size());
        synchronized (lock) {
            BaseNotificationData data;
            // Drains from head to tail, so the returned list keeps arrival order and the queue
            // ends empty.
            while ((data = pendingQueue.poll()) != null) {
                dataList.add(data);
            }
            // 删除缓存文件
            FileUtils2.deleteFile(getStashFilePath());
        }

        return dataList;
    }

    /**
     * 内存队列中是否有等待消息
     */
    public boolean hasPending() {
        synchronized (lock) {
            return !pendingQueue.isEmpty();
        }
    }

    /**
     * 增量持久化，异步处理
     */
    private void persistOne(final BaseNotificationData data) {
        // The JSON text is built on the caller's thread before the task is queued, so later
        // changes to data do not alter what gets written.
        final String json = data.toJSONObject().toString();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    FileUtils2.writeLines(getStashFilePath(), Collections.singletonList(json), true);
                }
            }
        });
    }

    /**
     * 从文件读取通知消息到内存
     */
    private void reloadFromFile() {
        NgLog.debug("Start reload cache notif list from file");

        synchronized (lock) {
            pendingQueue.clear();
            String filePath = getStashFilePath();
            List<String> list = FileUtils2.readLines(filePath);
            // A null result from readLines leaves the queue empty.
            if (list != null) {
                for (String line : list) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(line);
                    } catch (JSONException e) {
                        NgLog.warn("Fail to load stash notif cache: %s", line);
                        NgLog.warn(e);
                        // A line that is not valid JSON is logged and skipped instead of ending
                        // the load.
                        continue;
                    }
                    BaseNotificationData data = BaseNotificationData.buildFromJSONObject(jsonObject);
                    // buildFromJSONObject returns null for type ids it does not map, and those
                    // records are dropped.
                    if (data != null) {
                        pendingQueue.offer(data);
                    }
                }
            }

            // 每次读完以后一律删除原文件
            FileUtils2.deleteFile(filePath);
        }
    }

    private String getStashFilePath() {
        // The path depends on the account id at call time; for example, id 42 gives
        // <filesDir>/im_notif_stash_42.dat. Each account therefore has its own file, and every
        // write goes to whichever account is current when it runs.
        int accountId = AccountFacade.getService().getAccountId();
        return context.getFilesDir().getPath() + File.separator + "im_notif_stash_" + accountId + ".dat";
    }

    private void dump() {
        NgLog.info("------------- dump stash notif ---START--------------");
        for (BaseNotificationData n : pendingQueue) {
            NgLog.debug(n.toJSONObject().toString());
        }
        NgLog.info("------------- dump stash notif ---END----------------");
    }
}
