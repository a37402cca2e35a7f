/*
 * Lazily created singleton that owns the push message store and starts asynchronous loads. The
 * constructor opens the store and registers alarm event 1018 to purge expired messages. Any
 * failure there is swallowed, which leaves store null. loadMessages is guarded by the loading
 * flag, which PushMsgLoadCallback clears when the load finishes.
 */
package cn.brivovia.modules.message;

import android.content.Context;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmEvent;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.flow.TaskBuilder;

import java.text.SimpleDateFormat;

public class PushMsgManager {
    private Context context;

    PushMessageStore store;

    private static PushMsgManager instance = null;

    private PushMsgManager() {
        try {
            this.context = BrivoViaClientApplication.getUpgradedApplication();
            this.store = PushMessageStore.create(this.context);
            BrivoViaAlarmController.registerAlarmEvent(1018, new BrivoViaAlarmEvent() {
                @Override
                protected void onAlarm() {
                    PushMsgManager.this.store.removeOutOfTime();
                }
            });
        } catch (Throwable e) {
        }
    }

    public static PushMsgManager getInstance() {
        if (instance == null) {
            synchronized (PushMsgManager.class) {
                if (instance == null) {
                    instance = new PushMsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * True from the start of a load until its callback runs; loadMessages calls made in between
     * are ignored.
     */
    boolean loading = false;

    public final void loadMessages() {
        if (!loading) {
            loading = true;
            TaskBuilder builder = new TaskBuilder<>();
            builder.threadType = ThreadType.IO;
            builder.task = new PushMsgLoadTask(this);
            builder.callback = new PushMsgLoadCallback(this);
            builder.build().execute();
        }
    }

    /**
     * Compares dates formatted as yyyy-MM-dd in the default time zone, so 23:59 and 00:01 on the
     * next day give different strings and return false.
     */
    static boolean isSameDay(long value) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        String timeOld = df.format(value);
        String timeNow = df.format(System.currentTimeMillis());
        return timeNow.equals(timeOld);
    }
}
