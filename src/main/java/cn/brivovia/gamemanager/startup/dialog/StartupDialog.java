/*
 * StartupDialogManager calls show on the next queued entry and dismiss on the one being closed.
 */
package cn.brivovia.gamemanager.startup.dialog;

/**
 * 启动期间排队显示的弹框，由 StartupDialogManager 逐个显示
 */
public interface StartupDialog {

    void show();

    void dismiss();
}
