/*
 * Holds scheduled notification commands and the timing for asking the server for more. Everything
 * is persisted in the shared PrefStore, so it survives restarts. The constructor loads the last
 * request time, the gap in seconds and the cached command list; addCommands and removeCommand
 * rewrite the whole list after each change. isRequestDue and isExpired both measure from the time
 * markRequested last stored. getDueCommands only reads, so a command stays queued until
 * removeCommand is called for it.
 */
package cn.brivovia.gamemanager.modules.notice.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmd;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 管理通知指令的队列
 */
public class NotifyCommandQueue {

    public static final String KEY_COMMANDS = "key_notification_commands";
    public static final String KEY_LAST_REQUEST_TIME = "key_notification_commands_last_request_time";
    public static final String KEY_NEXT_REQUEST_GAP = "key_notification_commands_next_request_gap";
    private final List<NotifyCmd> commands;
    private long lastRequestTime;

    /**
     * 距离下次访问的时间，单位：秒
     */
    private long nextRequestGap;

    public NotifyCommandQueue() {
        PrefStore store = GlobalContext.getInstance().getStorage();
        lastRequestTime = store.getLong(KEY_LAST_REQUEST_TIME, 0);
        nextRequestGap = store.getLong(KEY_NEXT_REQUEST_GAP, 0);
        NgLog.debug("", new Object[]{});

        List<NotifyCmd> cachedCommands = null;
        String commandJson = store.getString(KEY_COMMANDS, "");
        if (!TextUtils.isEmpty(commandJson)) {
            // Cached JSON that cannot be parsed is logged and replaced by an empty list, so
            // construction does not fail.
            try {
                cachedCommands = JSON.parseArray(commandJson, NotifyCmd.class);
            } catch (Throwable e) {
                NgLog.error(e);
            }
        }

        this.commands = cachedCommands == null ? new ArrayList<NotifyCmd>() : cachedCommands;
    }

    public List<NotifyCmd> getDueCommands() {
        List<NotifyCmd> dueCommands = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (NotifyCmd cmd : commands) {
            // Exec times are in seconds and now is in milliseconds, hence the multiply: a command
            // with exec time 100 s is due from 100,000 ms on.
            if (now >= cmd.getExecTimeStamp() * 1000L) {
                dueCommands.add(cmd);
            }
        }
        return dueCommands;
    }

    private void saveCommands(List<NotifyCmd> notifyCmds) {
        PrefStore store = GlobalContext.getInstance().getStorage();
        store.putString(KEY_COMMANDS, JSON.toJSONString(notifyCmds));
    }

    public void setNextRequestGap(long nextRequestGap) {
        this.nextRequestGap = nextRequestGap;
        NgLog.debug("", new Object[]{});
        PrefStore store = GlobalContext.getInstance().getStorage();
        store.putLong(KEY_NEXT_REQUEST_GAP, nextRequestGap);
    }

    public void markRequested() {
        lastRequestTime = System.currentTimeMillis();
        PrefStore store = GlobalContext.getInstance().getStorage();
        store.putLong(KEY_LAST_REQUEST_TIME, System.currentTimeMillis());
    }

    public boolean isRequestDue() {
        // With a gap of 300 s and the last request 240 s ago, 240,000 ms is below 300,000 ms, so
        // no request is due yet. The stored defaults of zero make the first check due.
        return (System.currentTimeMillis() - lastRequestTime) >= (nextRequestGap * 1000);
    }

    /**
     * With no recorded request, lastRequestTime is 0, so this is true on the first run.
     */
    public boolean isExpired() {
        // 检查当前时间是否比上次检查时间超过24小时
        return (System.currentTimeMillis() - lastRequestTime) > (24 * 60 * 60 * 1000);
    }

    public void addCommands(List<NotifyCmd> cmds) {
        if (cmds == null || cmds.isEmpty()) {
            return;
        }
        // Merged commands are sorted so earlier exec times come first. Collections.sort is stable,
        // so equal times keep their arrival order. The full list is saved afterwards.
        this.commands.addAll(cmds);

        // 按执行时间排序
        Collections.sort(this.commands, new Comparator<NotifyCmd>() {
            @Override
            public int compare(NotifyCmd lhs, NotifyCmd rhs) {
                return (int) (lhs.getExecTimeStamp() - rhs.getExecTimeStamp());
            }
        });

        saveCommands(this.commands);
    }

    public void removeCommand(NotifyCmd notifyCmd) {
        // List.remove drops the first element that NotifyCmd's equals matches, then the whole list
        // is saved again.
        commands.remove(notifyCmd);
        saveCommands(this.commands);
    }
}
