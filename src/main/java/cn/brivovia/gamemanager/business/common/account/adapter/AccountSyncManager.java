/*
 * Keeps the sid and ast in app storage and drives a TicketSync that refreshes the sid. Starting
 * and stopping the periodic refresh goes through IPC notifications: only the main process sends
 * them, and this object, registered for both names at construction, acts on them in onNotify.
 * clearSession empties the stored sid and ast and zeroes the expiry time; TicketSync calls it when
 * stopping.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.status.GlobalContext;

/**
 * 负责SID认证的管理类
 */
class AccountSyncManager implements NotificationListener {

    public static final String SP_KEY_SID = "sp_key_account_sid";
    public static final String SP_KEY_AST = "sp_key_account_ast";
    public static final String IPC_START_TASK = "ipc_notify_start_task";
    public static final String IPC_STOP_TASK = "ipc_notify_stop_task";

    /**
     * Created with this manager as owner, so TicketSync writes its results back through setSid,
     * setAst and clearSession.
     */
    private TicketSync ticketSync = new TicketSync(this);

    public AccountSyncManager() {
        Framework.getInstance().getNotificationCenter().register(IPC_START_TASK, this);
        Framework.getInstance().getNotificationCenter().register(IPC_STOP_TASK, this);
    }

    public String getSid() {
        // Gives an empty string when nothing has been stored or after clearSession.
        return GlobalContext.getInstance().getStorage().getString(SP_KEY_SID, "");
    }

    public void setSid(String value) {
        GlobalContext.getInstance().getStorage().putString(SP_KEY_SID, value);
    }

    public String getAst() {
        return GlobalContext.getInstance().getStorage().getString(SP_KEY_AST, "");
    }

    public void setAst(String value) {
        GlobalContext.getInstance().getStorage().putString(SP_KEY_AST, value);
    }

    /**
     * Does nothing outside the main process, so only the main process issues start and stop
     * requests.
     */
    public void sendStartTask(int ucid, String serviceTicket) {
        if (IPCProcessState.getInstance().isMainProcess()) {
            IPCNotificationTransfer.sendNotification(IPC_START_TASK, new BundleBuilder()
                    .putInt(AccountCommonConst.ParamKeys.UCID, ucid)
                    .putString("serviceTicket", serviceTicket)
                    .build());
        }
    }

    public void sendStopTask() {
        if (IPCProcessState.getInstance().isMainProcess()) {
            IPCNotificationTransfer.sendNotification(IPC_STOP_TASK);
        }
    }

    /**
     * Always forced: a new sid is requested even while another request is pending, as long as the
     * account SDK reports a login.
     */
    public void refreshSid(int ucid, String st, final SidCallback listener) {
        ticketSync.refreshSid(ucid, st, true, listener);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if (notification == null || TextUtils.isEmpty(notification.name)) {
            return;
        }

        switch (notification.name) {
            case IPC_START_TASK:
                // A notification without data starts nothing; Bundle.getInt gives 0 when the ucid
                // key is missing.
                if (notification.data != null) {
                    int ucid = notification.data.getInt(AccountCommonConst.ParamKeys.UCID);
                    String st = notification.data.getString("serviceTicket");
                    ticketSync.startRefresh(ucid, st);
                }
                break;

            case IPC_STOP_TASK:
                ticketSync.stopRefresh();
                break;
        }
    }

    /**
     * A non-forced check: no request pending, and the last one failed or the sid is near expiry.
     */
    public boolean needRefresh() {
        // The expiry branch also needs the network to be available.
        return ticketSync.shouldRefresh(false);
    }

    public void clearSession() {
        setSid("");
        setAst("");
        // An expiry of 0 makes the remaining time negative, so the next non-forced check treats
        // the sid as due whenever the network is up.
        ticketSync.saveExpireTime(0);
    }

    public interface SidCallback {

        void onSuccess();

        void onError(String message);
    }
}
