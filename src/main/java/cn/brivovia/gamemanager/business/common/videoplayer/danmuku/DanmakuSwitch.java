/*
 * Keeps one global on/off flag for danmaku in GlobalContext storage, on by default when never
 * saved, and broadcasts each toggle as the NOTIFICATION_ACTION framework notification.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.status.GlobalContext;

public class DanmakuSwitch {

    public static final String NOTIFICATION_ACTION = "notification_switch_global_danmaku_open";
    public static final String KEY_DANMAKU_OPEN = "key_global_danmaku_open";

    public static boolean isDanmakuOpen() {
        return GlobalContext.getInstance().getStorage().getBoolean(KEY_DANMAKU_OPEN, true);
    }

    public static void toggleDanmaku() {
        // Reads the stored value, saves its inverse, then sends that same value under the key
        // "bool", so listeners need not read storage again.
        final boolean newValue = !isDanmakuOpen();
        // 保存新值
        GlobalContext.getInstance().getStorage().putBoolean(KEY_DANMAKU_OPEN, newValue);
        // 发送通知并携带最新值
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", newValue);
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make(NOTIFICATION_ACTION, bundle));

    }
}
