/*
 * Holds two int constants, 0 and 1, that select a display mode.
 */
package cn.brivovia.gamemanager.modules.notification.display;

public class NotifyMode {
    /**
     * 通知显示方式，私信消息使用
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
}
