/*
 * Holds the short type strings for UI prompts: toast, close, alert dialog, confirm dialog and
 * guild group zone cancel.
 */
package cn.brivovia.modules.im;

public class UiCommands {
    // 文字提示
    public static final String TOAST_TYPE = "toast";
    // 窗体关闭以及弹出框关闭等操作
    public static final String CLOSE_TYPE = "close";
    // 提示对话框
    public static final String ALERT_DIALOG_TYPE = "alertDialog";
    // 确认对话框
    public static final String CONFIRM_DIALOG_TYPE = "confirmDialog";
    // 公会群分区取消
    public static final String GROUP_ZONE_CANCEL_TYPE = "groupZoneCancel";
}
