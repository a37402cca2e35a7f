package cn.brivovia.gamemanager.startup.display;

import cn.brivovia.gamemanager.startup.dialog.StartupDialog;

/**
 * 可显示、可关闭的弹框展示者，可交给 StartupDialogManager 排队显示
 */
public interface Presentable extends StartupDialog {
}
