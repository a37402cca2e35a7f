/*
 * Keeps the account SID fresh in the background and keeps SID, ast and expiry in app storage. A
 * start notification schedules SidRefreshTask once a minute on a single-thread executor held by
 * SidRefresher. A stop notification cancels that schedule, shuts the executor down, marks the
 * refresher killed and wipes the stored session. refreshSid asks for an immediate forced refresh
 * and reports through a callback. The manager reads and writes the refresher's executor, future
 * and killed flag directly.
 */
package cn.brivovia.accountadapter;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class SidRefreshManager implements NotifyListener {
    private SidRefresher refresher;

    public static void saveSid(String sid) {
        AppVersionStep.getInstance().getStorage().putString("sp_key_account_sid", sid);
    }

    public static void saveAst(String ast) {
        AppVersionStep.getInstance().getStorage().putString("sp_key_account_ast", ast);
    }

    public interface SidRefreshCallback {
        void onFailure(String str);

        void onSuccess();
    }

    /**
     * Construction registers for both task notifications, so an instance listens as soon as it
     * exists.
     */
    public SidRefreshManager() {
        this.refresher = new SidRefresher(this);
        GenericFramework.getInstance().getEnvironment().registerNotification("ipc_notify_start_task", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("ipc_notify_stop_task", this);
    }

    public final void refreshSid(int ucid, String st, SidRefreshCallback callback) {
        // Passing true makes SidRefresher skip its in-flight and expiry checks.
        this.refresher.refresh(ucid, st, true, callback);
    }

    @Override // cn.brivovia.genericframework.basic.NotifyListener
    public final void onNotify(BizMessage message) {
        // The empty check keeps a null name from reaching the String switch, which would throw.
        if (message != null && !TextUtils.isEmpty(message.name)) {
            switch (message.name) {
                case "ipc_notify_start_task":
                    // A start notification without params schedules nothing.
                    if (message.params != null) {
                        int ucid = message.params.getInt("ucid");
                        String st = message.params.getString("serviceTicket");
                        SidRefresher sidRefresher = this.refresher;
                        StatLogger.debug("AccountAdapter### start refresh SID task");
                        // A shut-down executor cannot accept tasks, so a new one is created after a
                        // stop.
                        if (sidRefresher.executor == null || sidRefresher.executor.isShutdown()) {
                            sidRefresher.executor = new ScheduledThreadPoolExecutor(1);
                        }
                        // Clearing killed lets replies from this run save their results again.
                        sidRefresher.killed = false;
                        // Check the SID once a minute
                        sidRefresher.refreshFuture = sidRefresher.executor.scheduleAtFixedRate(new SidRefreshTask(sidRefresher, ucid, st), 0L, 60000L, TimeUnit.MILLISECONDS);
                    }
                    break;
                case "ipc_notify_stop_task":
                    SidRefresher sidRefresher2 = this.refresher;
                    StatLogger.debug("AccountAdapter### stop refresh SID task");
                    if (sidRefresher2.refreshFuture != null) {
                        // Passing false lets a refresh that is already running finish instead of
                        // being interrupted.
                        sidRefresher2.refreshFuture.cancel(false);
                        sidRefresher2.refreshFuture = null;
                    }
                    if (sidRefresher2.executor != null) {
                        sidRefresher2.executor.shutdown();
                    }
                    // With killed set, a reply that arrives after the stop saves nothing, so the
                    // cleared session is not rewritten.
                    sidRefresher2.killed = true;
                    sidRefresher2.owner.clearSession();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An expiry of 0 makes isExpiringSoon true on the next check whenever the network is up, since
     * 0 minus now is far below 900000.
     */
    public final void clearSession() {
        saveSid("");
        saveAst("");
        SidRefresher.saveExpireTime(0L);
    }
}
