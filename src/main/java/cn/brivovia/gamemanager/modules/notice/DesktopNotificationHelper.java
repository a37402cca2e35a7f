/*
 * Asks FloatNotifyUtil.triggerNotifies for one display attempt, adding no checks of its own.
 */
package cn.brivovia.gamemanager.modules.notice;

import cn.brivovia.library.notify.FloatNotifyUtil;

/**
 * 桌面通知：尝试展示一次（队列中的通知、清理、卸载残留、升级提示），展示条件由各项自行检查。
 */
public class DesktopNotificationHelper {

    public static void tryShow() {
        FloatNotifyUtil.triggerNotifies();
    }
}
