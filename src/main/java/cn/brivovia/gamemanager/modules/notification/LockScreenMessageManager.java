/*
 * Keeps the bundle of the latest lock-screen operation message and drops it when the screen turns
 * off. The lazily created singleton subscribes in its constructor to both the framework
 * notification for such messages and the system screen-off broadcast. onNotify stores the bundle
 * and onReceive clears it, but only when the bundle carries a non-empty bx_msg_id.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;

public class LockScreenMessageManager extends BroadcastReceiver implements NotificationListener {

    /**
     * Created on the first getInstance call; because the constructor registers both listeners,
     * each extra instance would register again.
     */
    private static LockScreenMessageManager instance;

    public static LockScreenMessageManager getInstance() {
        if (instance == null) {
            synchronized (LockScreenMessageManager.class) {
                if (instance == null) {
                    instance = new LockScreenMessageManager();
                }
            }
        }
        return instance;
    }

    private final Context context;

    /**
     * Latest notification bundle; a newer notification replaces it whether or not the earlier one
     * was cleared.
     */
    private Bundle pendingBundle;

    private LockScreenMessageManager() {
        context = GlobalContext.getInstance().getApplication();
        Framework.getInstance().getEnvironment().registerNotification("base_biz_new_operate_message_come_for_lock_screen", this);
        // Registered on the application context, so it is tied to the application rather than to
        // any activity.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onNotify(Notification2 notification) {
        NgLog.debug("LockScreenMessageManager onNotify " + notification.id);
        pendingBundle = notification.bundleData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NgLog.debug("LockScreenMessageManager onReceive " + intent);
        clearPendingMessage();
    }

    private void clearPendingMessage() {
        // A bundle without bx_msg_id is kept across screen-off and stays until the next
        // notification replaces it.
        if (pendingBundle == null) {
            return;
        }

        String bxMsgId = pendingBundle.getString("bx_msg_id");
        if (TextUtils.isEmpty(bxMsgId)) {
            return;
        }
        pendingBundle = null;
    }

}
